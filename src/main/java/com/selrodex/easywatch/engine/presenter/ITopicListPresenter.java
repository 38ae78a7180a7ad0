package com.selrodex.easywatch.engine.presenter;

/**
 * 专门用于加载话题列表数据的presenter
 */
public interface ITopicListPresenter extends IDataListPresenter
{
}
