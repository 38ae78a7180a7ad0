/*
 * Shows another user's home page and lets the user follow them. loadUserInfo and follow post
 * through the inherited postParams, each with a tag built from this instance's toString(). The
 * single EventBus handler tells the two replies apart by that tag. The parsed userInfo is kept so
 * that a follow reply can update it and redraw the page.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.OtherUserInfoBean;
import com.selrodex.easywatch.engine.callback.OtherUserView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ILikePresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class OtherUserInfoPresenter extends PostRequestHelper implements ILikePresenter {

    /**
     * Holds the last parsed home-page reply; the follow branch edits and redraws this same object.
     */
    OtherUserInfoBean userInfo;
    /**
     * Adding toString() to the tag keeps out replies meant for another presenter instance, as long
     * as the two strings differ.
     */
    private String homePageTag = toString() + "OTHER_HOME_PAGE_INFO";
    private OtherUserView view;

    public OtherUserInfoPresenter(OtherUserView otherUserView) {
        this.view = otherUserView;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventOtherHomePage(BaseNetEvent baseNetEvent) {
        if (TextUtils.equals(baseNetEvent.tag, homePageTag)) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    // A successful reply without a body shows the empty layout instead of being
                    // parsed.
                    if (baseNetEvent.obj == null) {
                        view.showEmptyLayout();
                    } else {
                        Gson gson = new Gson();
                        userInfo = gson.fromJson(baseNetEvent.obj.toString(), new OtherUserInfoTypeToken(this).getType());
                        view.showSuccessLayout();
                        view.showOtherUserInfo(userInfo);
                    }
                    break;
                default:
                    view.showErrorLayout(baseNetEvent.resultType);
                    break;
            }
        } else if (TextUtils.equals(baseNetEvent.tag, toString() + "tag_focus_user")) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    // Only code 0 earns the success toast; any other code passes silently and the
                    // page is redrawn unchanged.
                    if (baseNetEvent.code == 0) {
                        view.showToast("操作成功");
                    }
                    break;
                default:
                    view.showToast("操作失败");
                    // On failure the follow flag in the kept userInfo is inverted before the
                    // redraw below.
                    userInfo.is_concern = !userInfo.is_concern;
                    break;
            }
            // Runs for both outcomes, so the page always reflects userInfo after a follow reply.
            view.showOtherUserInfo(userInfo);
        }
    }


    @Override
    public void loadUserInfo(long userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The token is added only for a logged-in user; otherwise the request goes without it.
        if (AppEngine.userInfo != null)
            params.put("token", AppEngine.userInfo.token);
        postParams(params, UrlConst.OTHER_HOME_PAGE_INFO, homePageTag);
    }

    @Override
    public void follow(long authorId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("touid", authorId);
        if (AppEngine.userInfo != null)
            params.put("token", AppEngine.userInfo.token);
        postParams(params, UrlConst.FOCUS, toString() + "tag_focus_user");
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
