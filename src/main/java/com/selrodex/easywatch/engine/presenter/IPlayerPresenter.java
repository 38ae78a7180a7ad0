/*
 * Presenter contract for setting the collect state and fetching a topic's detail by pid.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 话题详情
 */
public interface IPlayerPresenter extends IBasePresenter
{
    /**
     * 设置是否收藏
     * @param isCollect
     */
    void setCollect(boolean isCollect);

    void fetchTopicDetail(long pid);
}
