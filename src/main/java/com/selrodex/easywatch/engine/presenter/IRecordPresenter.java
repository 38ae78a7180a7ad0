package com.selrodex.easywatch.engine.presenter;

/**
 * 录制
 */
public interface IRecordPresenter extends IBasePresenter,IDataFetcher
{

}
