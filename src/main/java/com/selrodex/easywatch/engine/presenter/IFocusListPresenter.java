package com.selrodex.easywatch.engine.presenter;

/**
 * 获取关注列表
 */
public interface IFocusListPresenter extends IDataListPresenter
{

}
