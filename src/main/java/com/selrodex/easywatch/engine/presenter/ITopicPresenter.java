package com.selrodex.easywatch.engine.presenter;

/**
 * 话题相关接口
 */
public interface ITopicPresenter extends IBasePresenter,IDataFetcher
{

}
