package com.selrodex.easywatch.engine.presenter;

public interface ILoginPresenter extends IBasePresenter
{
    /**
     * 登录接口
     * @param code 微信传回来的code
     */
    void login(String code);

    /**
     * 本地数据库登录
     */
    void loadSavedLogin();
}
