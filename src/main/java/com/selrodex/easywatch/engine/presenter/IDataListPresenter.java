package com.selrodex.easywatch.engine.presenter;

/**
 * 专门用于加载列表数据的presenter
 */
public interface IDataListPresenter extends IBasePresenter,IDataFetcher
{
}
