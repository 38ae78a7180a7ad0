/*
 * Presenter contract for actions keyed by prid: report, like, play count and flower.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 视频页的举报、点赞、播放计数和送花
 */
public interface ITimePresenter extends IBasePresenter
{
    //举报
    void report(long prid);
    //点赞
    void like(long prid);
    void addPlayCount(long prid);
    void giveFlower(long prid);
}
