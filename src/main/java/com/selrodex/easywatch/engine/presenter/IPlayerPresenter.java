package com.selrodex.easywatch.engine.presenter;

/**
 * 桌面悬浮框
 */
public interface IPlayerPresenter extends IBasePresenter
{
    /**
     * 设置是否自动播放标示位
     * @param isAutoRecord
     */
    void setAutoPlay(boolean isAutoRecord);

    void follow(long pageNo);
}
