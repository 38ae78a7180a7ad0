package com.selrodex.easywatch.engine.presenter;

/**
 * 投票
 */
public interface IVotePresenter extends IBasePresenter
{
    void vote(long topic_id, long option, String way);
}
