/*
 * Loads the user's questions page by page and opens or shares one when it is clicked. fetchData
 * records whether the call is a refresh or a load-more, and the reply comes back through EventBus
 * under requestTag. The handler then replaces or extends the questions list, which the click
 * handler indexes by position. The recorded status also decides whether a failure shows an error
 * layout or only a toast.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.callback.FullListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IRecordPresenter;
import com.selrodex.easywatch.utils.ShareUtils;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class MyQuestionPresenter implements IRecordPresenter{

    /**
     * Replies from other requests are told apart by this tag.
     */
    private String requestTag = "get_my_question_list";
    private int currentStatus;
    private FullListView view;
    private ArrayList<TopicDetailBean> questions;

    public MyQuestionPresenter(FullListView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void fetchData(HashMap<String, Object> params) {
        // The caller must put an Integer under currentStatus; a missing value fails when it is
        // unboxed.
        currentStatus = (int) params.get("currentStatus");

        HttpHelper httpHelper = new HttpHelper(UrlConst.MY_QUESTION_LIST, requestTag);
        httpHelper.setParams(params);
        httpHelper.fetchData();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent listClickEvent) {
        if (listClickEvent.tag.equals("MyQuestion_click_to_go_to_question_detail")) {
            // The view is cast to a Fragment, so this presenter works only with a Fragment view;
            // the position indexes questions, which is set once a page has loaded.
            Intent intent = new Intent(((Fragment)view).getActivity(), TopicDetailActivity_.class);
            intent.putExtra("pid", questions.get(listClickEvent.position).pid);
            view.toOtherActivity(intent);
        } else if (listClickEvent.tag.equals("MyQuestion_click_to_share_question")) {
            TopicDetailBean temp = questions.get(listClickEvent.position);
            ShareUtils.shareVideo(temp.nickname, temp.play_num, temp.reply_num, temp.pid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent event) {
        if (!event.tag.equals(requestTag)) {
            return;
        }

        // The refresh or load-more indicator is stopped before the result is checked, so it also
        // stops on failure.
        if (currentStatus == REFRESH) {
            view.setRefreshCompleted();
        } else {
            view.setLoadMoreCompleted();
        }
        switch (event.resultType) {
            case HttpHelper.SUCCESS:
                try {
                    Gson gson = new Gson();
                    // Reads the list array of the response object and parses it into beans; a
                    // missing array throws JSONException, which is only logged.
                    ArrayList<TopicDetailBean> list = gson.fromJson(event.obj.getJSONArray("list").toString(), new QuestionListTypeToken(this).getType());
                    if (list.size() == 0) {
                        // An empty next page only ends the list.
                        if (currentStatus == REFRESH) {
                            view.showEmptyLayout();
                        }
                        view.setPullLoadMoreEnable(false);
                    } else {
                        // 与列表一致：刷新替换，加载更多追加
                        if (currentStatus == REFRESH || questions == null) {
                            // questions is still null when a load-more arrives before any refresh,
                            // so that page becomes the whole list.
                            questions = list;
                        } else {
                            questions.addAll(list);
                        }
                        // Load-more stays enabled only while the server does not mark this page as
                        // the end.
                        view.setPullLoadMoreEnable(!event.isEnd);
                        view.notifyDataSetChanged(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // A failed refresh has nothing on screen, so the error layout takes over; a failed
                // load-more keeps the rows already shown and only toasts the message.
                if (currentStatus == REFRESH) {
                    view.showErrorLayout(event.resultType);
                } else {
                    view.showToast(event.failedMsg);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        EventBus.getDefault().unregister(this);
    }
}
