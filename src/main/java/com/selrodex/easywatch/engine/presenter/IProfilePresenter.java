package com.selrodex.easywatch.engine.presenter;

/**
 * 个人资料相关
 */
public interface IProfilePresenter extends IBasePresenter,IDataFetcher
{

}
