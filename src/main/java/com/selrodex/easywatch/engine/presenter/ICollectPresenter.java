package com.selrodex.easywatch.engine.presenter;

/**
 * 收藏管理
 */
public interface ICollectPresenter extends IBasePresenter
{

}
