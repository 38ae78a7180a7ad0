/*
 * Presenter contract that sends comment content for a pid and prid.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 评论
 */
public interface IVotePresenter extends IBasePresenter
{
    void sendComment(long pid, long prid, String content);
}
