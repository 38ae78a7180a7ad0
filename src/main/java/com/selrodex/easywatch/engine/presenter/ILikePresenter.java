package com.selrodex.easywatch.engine.presenter;

/**
 * 点赞
 */
public interface ILikePresenter extends IBasePresenter
{
    // 赞一个回复
    void like(long pageNo);
    //取消赞的状态
    void unlike(long pageNo);
}
