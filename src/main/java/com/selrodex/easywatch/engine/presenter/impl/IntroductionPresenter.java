/*
 * Saves the user's introduction. fetchData posts the given parameters to the modify-introduction
 * endpoint under the tag MODIFY_USER_INTRODUCTION. The main-thread EventBus handler matches that
 * tag, shows a toast and, on success, tells the view it was saved. The presenter must be destroyed
 * with its view so that it leaves the bus.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.callback.NetworkRetryView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ITopicPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class IntroductionPresenter implements ITopicPresenter {

    private NetworkRetryView view;

    public IntroductionPresenter(NetworkRetryView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaseNetEvent netEvent) {
        // Every BaseNetEvent on the bus arrives here; only this request's tag is acted on.
        if (netEvent.tag.equals("MODIFY_USER_INTRODUCTION")) {
            switch (netEvent.resultType) {
                case HttpHelper.SUCCESS:
                    view.showToast("修改成功");
                    view.onSaved();
                    break;
                default:
                    view.showToast("修改失败");
                    break;
            }
        }
    }

    @Override
    public void fetchData(HashMap<String, Object> params) {
        // The token travels in the query string; with no logged-in user the key is sent without a
        // value.
        String token = "?token=";
        if (AppEngine.userInfo != null)
            token = "?token=" + AppEngine.userInfo.token;
        HttpHelper httpHelper = new HttpHelper(UrlConst.MODIFY_USER_INTRODUCTION+token, "MODIFY_USER_INTRODUCTION");
        httpHelper.post(httpHelper.getPostParams(params));
    }

    @Override
    public void onDestroy() {
        // Leaving the bus before the view is dropped keeps later responses from reaching a null
        // view.
        EventBus.getDefault().unregister(this);
        view = null;
    }
}
