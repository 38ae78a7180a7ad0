/*
 * Drives the home tab list. refresh() fetches the home data, the reply's "optimal_hosts" array is
 * parsed into FirstTabBean items and shown, and a tap on a row opens either a topic detail page or
 * the poster's home page. The presenter registers with the default EventBus when built and
 * unregisters in onDestroy. A "request_for_login" event triggers a new refresh, so the list is
 * fetched again with the new token. Each successful load replaces items, and click positions index
 * into it.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.FirstTabBean;
import com.selrodex.easywatch.engine.callback.TopicListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IRefreshPresenter;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.FirstTabFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class HomePagePresenterImpl implements IRefreshPresenter {

    private TopicListView view;
    /**
     * Prepended to click tags, so only clicks carrying this prefix are handled here.
     */
    private String tagPrefix;
    private String homeDataTag = "get_home_page_data";
    private String collectTag = "collect_question";
    private ArrayList<FirstTabBean> items = new ArrayList<>();
    private int selectedIndex = -1;
    private int selectedPosition;
    private boolean loading = false;

    public HomePagePresenterImpl(TopicListView topicListView, String tag) {
        this.view = topicListView;
        this.tagPrefix = tag;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent baseNetEvent) {
        // Home data replies use the fixed tag homeDataTag without tagPrefix, so every registered
        // instance handles the same reply.
        if (baseNetEvent.tag.equals(homeDataTag)) {
            // onFinish runs for every outcome, before either the success branch or the error
            // branch.
            view.onFinish();
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        String listArrayStr = baseNetEvent.obj.getJSONArray("optimal_hosts").toString();
                        // A type token is needed because Gson cannot learn a List's element type
                        // from a plain Class.
                        Type listType = new FirstTabListTypeToken(this).getType();
                        items = new Gson().fromJson(listArrayStr, listType);
                        view.showTopics(items);
                        view.showSuccessLayout();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    view.showErrorLayout(baseNetEvent.resultType);
                    break;
            }
        } else if (baseNetEvent.tag.equals("request_for_login")) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent baseListClickEvent) {
        // The position is saved before the tag check so openTopicDetail can read it from the
        // field.
        selectedPosition = baseListClickEvent.position;
        if (baseListClickEvent.tag.equals(tagPrefix + "click_to_go_to_topic_detail")) {
            openTopicDetail();
        } else if (baseListClickEvent.tag.equals(tagPrefix + "click_to_go_to_home_page")) {
            FirstTabBean firstTabBean = items.get(baseListClickEvent.position);
            // When is_incognito is 0, the tap goes to the poster's page, or to WeChat login if no
            // user is signed in. Any other value opens the topic detail instead.
            if (firstTabBean.is_incognito == 0) {
                if (AppEngine.userInfo == null) {
                    view.showToast("请先登录微信");
                    ApiClient.wxLogin();
                } else {
                    // The view must be a FirstTabFragment, since it is cast to one to get the
                    // Intent's context.
                    Intent intent = new Intent(((FirstTabFragment) view).getContext(), OtherHomePageActivity_.class);
                    intent.putExtra("uid", firstTabBean.uid);
                    view.toOtherActivity(intent);
                }
            } else {
                openTopicDetail();
            }
        }
    }

    private void openTopicDetail() {
        long pid = items.get(selectedPosition).pid;
        Intent intent = new Intent(((FirstTabFragment) view).getActivity(), TopicDetailActivity_.class);
        intent.putExtra("pid", pid);
        view.toOtherActivity(intent);
    }

    @Override
    public void onDestroy() {
        view = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        // The reply comes back as a BaseNetEvent tagged homeDataTag. The token is added only when
        // a user is logged in; otherwise no parameters are set.
        HttpHelper httpHelper = new HttpHelper(UrlConst.HOME, homeDataTag);
        if (AppEngine.userInfo != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("token", AppEngine.userInfo.token);
            httpHelper.setParams(hashMap);
        }
        httpHelper.fetchData();
    }
}
