/*
 * Checks the phone and code on the client and sends requests through HttpHelper with the fixed
 * tags "get_vcode" and "bind_phone". A single EventBus handler deals with both replies. On a
 * successful bind it stores the phone in the cached user info, posts "bind_phone_success" for
 * other listeners and finishes the activity. The phone is kept in a field between submitBindPhone
 * and the reply, because the reply is read without it.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.callback.RefreshView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ISearchPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

/**
 * Binds a phone number. sendCode requests a verification code, and bindPhone submits the phone
 * and code.
 */
public class PhoneBindPresenterImpl implements ISearchPresenter {

    private RefreshView view;
    /**
     * Set only when a bind request is sent, and read when that request's success reply arrives.
     */
    private String phone = "";


    public PhoneBindPresenterImpl(RefreshView refreshView) {
        this.view = refreshView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void sendCode(String phone) {
        // Only the length is checked. Exactly 11 characters passes, for example "13800000000",
        // while a 10-character string gets the toast.
        if (phone.length() == 11){
            sendVcode(phone);
            // startCountDown runs as soon as the code request is sent, before any reply. A failed
            // reply then calls resetCodeButton.
            view.startCountDown();
        }else {
            view.showToast("请输入11位手机号码");
        }
    }

    @Override
    public void bindPhone(String phone, String code) {
        if (phone.length() !=11 ){
            view.showToast("请输入正确的手机号");
        }else {
            // The code must be exactly 6 characters. The phone is checked first, so a bad phone
            // hides a bad code.
            if (code.length() != 6){
                view.showToast("请输入正确的验证码");
            }else {
                submitBindPhone(phone,code);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent baseNetEvent) {
        if (baseNetEvent.tag.equals("get_vcode")){
            // Code 0 is success. Any other code shows the server's failedMsg and resets the code
            // button so the user can ask again.
            if (baseNetEvent.code == 0){
                view.showToast("验证码已经成功下发到指定手机，请注意查收");
            }else {
                view.showToast(baseNetEvent.failedMsg);
                view.resetCodeButton();
            }
        }else if (baseNetEvent.tag.equals("bind_phone")){
            if (baseNetEvent.code == 0){
                view.showToast("绑定成功");
                // Updates the cached profile, so anything reading AppEngine.userInfo sees the new
                // mobile without fetching it again.
                AppEngine.userInfo.userInfo.mobile = phone;
                BaseResultEvent baseResultEvent = new BaseResultEvent();
                baseResultEvent.tag = "bind_phone_success";
                EventBus.getDefault().post(baseResultEvent);
                ((Activity)view).finish();
            }else {
                view.showToast(baseNetEvent.failedMsg);
            }
        }
    }

    private void sendVcode(String phone){
        HttpHelper httpHelper = new HttpHelper(UrlConst.GET_VCODE,"get_vcode");
        HashMap<String,Object> sendVcodeParams = new HashMap<>();
        // The token is read directly, so a user must be logged in before sendCode is called.
        sendVcodeParams.put("token",AppEngine.userInfo.token);
        sendVcodeParams.put("to",phone);
        httpHelper.setParams(sendVcodeParams);
        httpHelper.fetchData();
    }

    private void submitBindPhone(String phone, String code){
        this.phone = phone;
        HttpHelper httpHelper = new HttpHelper(UrlConst.BIND_PHONE,"bind_phone");
        HashMap<String,Object> params = new HashMap<>();
        params.put("token",AppEngine.userInfo.token);
        params.put("to",phone);
        params.put("code",code);
        httpHelper.setParams(params);
        httpHelper.fetchData();

    }

    @Override
    public void onDestroy() {
        view = null;
        EventBus.getDefault().unregister(this);
    }
}
