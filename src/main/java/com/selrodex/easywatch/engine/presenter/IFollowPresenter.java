package com.selrodex.easywatch.engine.presenter;

/**
 * 关注管理
 */
public interface IFollowPresenter extends IBasePresenter
{

}
