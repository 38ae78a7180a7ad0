package com.selrodex.easywatch.engine.presenter;

/**
 * 历史记录相关接口
 */
public interface IHistoryPresenter extends IBasePresenter,IDataFetcher
{

}
