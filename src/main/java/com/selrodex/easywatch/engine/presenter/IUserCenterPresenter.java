/*
 * Presenter contract that adds refreshUserInfo; MyTabPresenterImpl implements it here.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 个人中心
 */
public interface IUserCenterPresenter extends IBasePresenter
{
    void refreshUserInfo();
}
