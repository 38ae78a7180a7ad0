package com.selrodex.easywatch.engine.presenter;

/**
 * 计时器
 */
public interface ITimePresenter extends IBasePresenter
{
    //启动定时器
    void startTimer(long time);
    //暂停定时器
    void pauseTimer(long time);
    void resumeTimer(long time);
    void stopTimer(long time);
}
