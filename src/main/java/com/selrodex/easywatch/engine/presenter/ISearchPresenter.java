/*
 * Presenter contract that sends a verification code to a phone and binds a phone using a code.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 绑定手机
 */
public interface ISearchPresenter extends IBasePresenter
{
    /**
     * 发送验证码
     *
     * @param phone
     */
    void sendCode(String phone);

    void bindPhone(String phone,String code);
}
