/*
 * Fetches one topic list page by page and reacts to results and clicks posted on EventBus. Every
 * tag is prefixed with tagPrefix, so several presenters registered at once each handle only their
 * own events. The constructor registers and onDestroy unregisters; between them, fetchData records
 * currentStatus, which the result handler reads to decide whether to replace or extend the
 * caller's topics list. Click positions index into that same list.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.SecondTabBean;
import com.selrodex.easywatch.engine.callback.ProgressListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IProfilePresenter;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.ClassTopicListFragment;
import com.yongchun.library.view.ImagePreviewActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 发现页某个标签下最热/最新的话题列表。tagPrefix区分各个列表的请求和点击。
 */
public class SecondTabPresenter implements IProfilePresenter {

    /**
     * Cast to ClassTopicListFragment to reach its activity, so it must be that fragment; it is set
     * to null in onDestroy.
     */
    private ProgressListView view;
    private long classId;
    private int sort;
    private String tagPrefix;
    private ArrayList<SecondTabBean> topics;
    /**
     * Combined with tagPrefix to form the request tag; for example, prefix "hot" gives
     * "hotfetch_second_tab_list_data".
     */
    private String fetchTag = "fetch_second_tab_list_data";
    /**
     * Holds the status of the latest fetchData call only; a result is handled with whatever value
     * is here when it arrives.
     */
    private int currentStatus;

    public SecondTabPresenter(long classId, int sort, ProgressListView view, String tagPrefix, ArrayList<SecondTabBean> topics) {
        this.classId = classId;
        this.sort = sort;
        this.view = view;
        this.tagPrefix = tagPrefix;
        this.topics = topics;
        // Registering in the constructor means events can arrive before any fetch; the tag checks
        // in the handlers drop those that don't match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fetchData(HashMap<String, Object> params) {
        // The caller must put an Integer under "currentStatus"; a missing key makes the unboxing
        // cast throw NullPointerException.
        currentStatus = (int) params.get("currentStatus");
        // REFRESH picks the first-page URL, and any other status picks the load-more URL.
        String url = currentStatus == REFRESH ? UrlConst.SECOND_TAB_INIT : UrlConst.SECOND_TAB_LOAD_MORE;
        HttpHelper httpHelper = new HttpHelper(url, tagPrefix + fetchTag);
        httpHelper.setParams(params);
        httpHelper.fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent event) {
        // The login event carries no prefix, so every registered presenter reacts to it.
        if (event.tag.equals("request_for_login")) {
            // 登录后重新加载，请求带上token
            view.onLogin();
            return;
        }
        if (!event.tag.equals(tagPrefix + fetchTag)) {
            return;
        }
        // The matching indicator is stopped before the result is inspected, so it ends on success
        // and failure alike.
        if (currentStatus == REFRESH) {
            view.setRefreshCompleted();
        } else {
            view.setLoadMoreCompleted();
        }
        switch (event.resultType) {
            case HttpHelper.SUCCESS:
                try {
                    // Reads the "list" array from the response; a missing key throws
                    // JSONException, which is printed, and the layout stays as it was.
                    ArrayList<SecondTabBean> list = new Gson().fromJson(event.obj.getJSONArray("list").toString(),
                            new SecondTabListTypeToken().getType());
                    // On refresh the old rows go first; an empty first page shows the empty layout
                    // and returns before any notify.
                    if (currentStatus == REFRESH) {
                        topics.clear();
                        if (list.size() == 0) {
                            view.showEmptyLayout();
                            return;
                        }
                    }
                    // Load-more appends to the existing rows: 20 rows plus a page of 10 gives 30.
                    topics.addAll(list);
                    view.showSuccessLayout();
                    // When isEnd is true, pulling to load more is switched off.
                    view.setPullLoadMoreEnable(!event.isEnd);
                    // Only the newly received page is passed, not the whole list.
                    view.notifyDataSetChanged(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // A failed refresh replaces the screen with the error layout for that resultType;
                // a failed load-more keeps the rows and only shows a toast.
                if (currentStatus == REFRESH) {
                    view.showErrorLayout(event.resultType);
                } else {
                    view.showToast(event.failedMsg);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent event) {
        // The event's position indexes topics directly, so the rows must match this list's order.
        if (event.tag.equals(tagPrefix + "click_to_go_to_topic_detail")) {
            openTopicDetail(topics.get(event.position).pid);
        } else if (event.tag.equals(tagPrefix + "click_to_go_to_home_page")) {
            SecondTabBean bean = topics.get(event.position);
            // When is_incognito is 0 the author's home page opens; any other value opens the topic
            // detail instead, and the uid is not used.
            if (bean.is_incognito == 0) {
                // Opening another user's page needs a logged-in user; without one, a login starts
                // and nothing opens.
                if (AppEngine.userInfo == null) {
                    view.showToast("请先登录微信");
                    ApiClient.wxLogin();
                } else {
                    Intent intent = new Intent(((ClassTopicListFragment) view).getActivity(), OtherHomePageActivity_.class);
                    intent.putExtra("uid", bean.uid);
                    view.toOtherActivity(intent);
                }
            } else {
                openTopicDetail(bean.pid);
            }
        } else if (event.tag.equals(tagPrefix + classId + sort)) {
            // data为所在行，position为该行中图片的位置
            ImagePreviewActivity.startPreview(((ClassTopicListFragment) view).getActivity(),
                    topics.get((Integer) event.data).images, null, 0, event.position, false);
        }
    }

    /**
     * Starts the topic detail page for pid from the fragment's activity, through the view.
     */
    private void openTopicDetail(long pid) {
        Intent intent = new Intent(((ClassTopicListFragment) view).getActivity(), TopicDetailActivity_.class);
        intent.putExtra("pid", pid);
        view.toOtherActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Both handlers dereference view, so unregistering here is what stops later events from
        // reaching the nulled reference.
        view = null;
        EventBus.getDefault().unregister(this);
    }
}
