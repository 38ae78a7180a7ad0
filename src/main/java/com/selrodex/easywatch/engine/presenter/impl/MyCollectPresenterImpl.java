/*
 * Manages the list of collected topics. A tap opens the topic page, and a long press asks for
 * confirmation; confirming removes the row and calls ApiClient.addCollect with the saved pid. When
 * the topic page reports a collect status of false under this view's prefix, the row that was
 * tapped is removed as well. State between steps lives in removePosition, pendingPid and
 * clickedPosition, so each flow relies on an earlier event having set them.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.callback.PageLoadView;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.presenter.IMessagePresenter;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class MyCollectPresenterImpl implements IMessagePresenter {
    private PageLoadView view;
    private String tagPrefix;
    private int removePosition;
    private long pendingPid;
    private ArrayList<TopicDetailBean> items;
    private int clickedPosition;

    public MyCollectPresenterImpl(PageLoadView pageLoadView, ArrayList<TopicDetailBean> list) {
        this.view = pageLoadView;
        this.items = list;
        // Taken once from the view's toString() and compared with the tags of incoming
        // BaseResultEvents.
        this.tagPrefix = pageLoadView.toString();
        EventBus.getDefault().register(this);
    }

    @Override
    public void reload() {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent baseListClickEvent) {
        if (baseListClickEvent.tag.equals("MyCollect_click_to_go_to_question_detail")) {
            clickedPosition = baseListClickEvent.position;
            Intent i = new Intent((Activity)view, TopicDetailActivity_.class);
            i.putExtra("pid", items.get(baseListClickEvent.position).pid);
            // The topic page posts its collect status under this prefix.
            i.putExtra("tag_prefix", tagPrefix);
            view.toOtherActivity(i);
        } else if (baseListClickEvent.tag.equals("MyCollect_long_click")) {
            removePosition = baseListClickEvent.position;
            // The pid is saved now because, on confirm, the row is removed from items before the
            // request is sent.
            pendingPid = items.get(removePosition).pid;
            view.showDialog("提示", "取消收藏吗?", "confirm_collect");
        } else if (baseListClickEvent.tag.equals("confirm_collect")) {
            items.remove(removePosition);
            view.removeItem(removePosition);
            ApiClient.addCollect(pendingPid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseResultEvent baseResultEvent) {
        if (baseResultEvent.tag.equals(tagPrefix + "request_for_update_collect_status")) {
            // obj must be a Boolean. False drops the row at clickedPosition from both items and
            // the view, and true leaves the list unchanged.
            if (!(Boolean) baseResultEvent.obj) {
                items.remove(clickedPosition);
                view.removeItem(clickedPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
