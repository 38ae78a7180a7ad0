/*
 * Loads one topic's detail for its screen and keeps the parsed TopicDetailBean for collecting,
 * image preview and a final collect-status report. It registers with EventBus on construction and
 * answers only tags built from tagPrefix. The view must be an Activity implementing
 * TopicDetailView, since it is cast for intents and previews. fetchTopicDetail must succeed before
 * setCollect or a preview click, because topicDetail stays null until then.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.callback.TopicDetailView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseFragmentEvent;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IPlayerPresenter;
import com.yongchun.library.view.ImagePreviewActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class TopicDetailPresenterImpl implements IPlayerPresenter {
    private TopicDetailView view;
    private String tagPrefix;
    private TopicDetailBean topicDetail;

    public TopicDetailPresenterImpl(TopicDetailView view, String tagPrefix) {
        this.view = view;
        this.tagPrefix = tagPrefix;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The collection list that opened this page drops the row of a topic left un-collected.
        if (topicDetail != null) {
            BaseResultEvent event = new BaseResultEvent();
            // The tag comes from the "tag_prefix" extra of the intent that opened this screen, and
            // obj holds the final is_collect value; view is cleared only after this because the
            // intent is read through it.
            event.tag = ((Activity) view).getIntent().getStringExtra("tag_prefix") + "request_for_update_collect_status";
            event.obj = topicDetail.is_collect;
            EventBus.getDefault().post(event);
        }
        view = null;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent event) {
        if (event.tag.equals(tagPrefix + "fetch_topic_detail_data")) {
            switch (event.resultType) {
                case HttpHelper.SUCCESS:
                    Gson gson = new Gson();
                    // A success with no body means there is nothing to show, so the empty layout
                    // takes the place of the detail.
                    if (null == event.obj) {
                        view.showEmptyLayout();
                        return;
                    }
                    topicDetail = gson.fromJson(event.obj.toString(), new TopicDetailBeanTypeToken().getType());
                    view.showSuccessLayout();
                    view.showDetailTopUI(topicDetail);
                    break;
                default:
                    view.showErrorLayout(event.resultType);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseFragmentEvent event) {
        // Same suffix that TopicDetailListPresenterImpl posts when its list comes back empty or a
        // payment is confirmed.
        if (event.tag.equals(tagPrefix + "notify_TopicDetailActivity")) {
            view.hidePayButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent event) {
        if (event.tag.equals(tagPrefix + "QuestionDetailActivity_click_to_preview_selected_picture")) {
            // Preview opens at the tapped image's position; topicDetail must already be loaded.
            ImagePreviewActivity.startPreview((Activity) view, topicDetail.images, null, 0, event.position, false);
        }
    }

    @Override
    public void fetchTopicDetail(long pid) {
        HttpHelper httpHelper = new HttpHelper(UrlConst.QUESTION_DETAIL, tagPrefix + "fetch_topic_detail_data");
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        // The token is sent only when logged in, so anonymous users can still load the detail;
        // type is always 1.
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        params.put("type", 1);  /*默认传 1*/
        httpHelper.setParams(params);
        httpHelper.fetchData();
    }

    @Override
    public void setCollect(boolean is_collect) {
        // Local state and UI change first; ApiClient.addCollect then gets only the pid, and this
        // final is_collect value is what onDestroy reports.
        topicDetail.is_collect = is_collect;
        view.toggleCollect(topicDetail.is_collect);
        view.showToast(topicDetail.is_collect ? "收藏成功" : "取消收藏");
        ApiClient.addCollect(topicDetail.pid);
    }
}
