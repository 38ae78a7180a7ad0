package com.selrodex.easywatch.engine.presenter;

/**
 * 其他用户的主页
 */
public interface ILikePresenter extends IBasePresenter
{
    // 获取用户信息
    void loadUserInfo(long uid);
    //关注或取消关注
    void follow(long uid);
}
