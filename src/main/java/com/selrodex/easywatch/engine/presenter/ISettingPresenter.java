package com.selrodex.easywatch.engine.presenter;

/**
 * 个人设置相关
 */
public interface ISettingPresenter extends IBasePresenter,IDataFetcher
{

}
