/*
 * Opens the topic detail page for a tapped message and passes the message's pid. Clicks arrive as
 * BaseListClickEvents on the default EventBus, which the presenter joins in its constructor and
 * leaves in onDestroy.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.selrodex.easywatch.engine.bean.MyMessageBean;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.presenter.IWatchPresenter;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class MyMessagePresenterImpl implements IWatchPresenter {
    private PullRefreshListView view;
    private ArrayList<MyMessageBean> messages;

    public MyMessagePresenterImpl(PullRefreshListView view, ArrayList<MyMessageBean> messages) {
        this.view = view;
        this.messages = messages;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent baseListClickEvent) {
        // The tag is a fixed string, so any list that posts it triggers navigation in every
        // registered instance.
        if (baseListClickEvent.tag.equals("click_message_list_item")) {
            // The view must also be a Context, since it is cast to one to build the Intent.
            Intent i = new Intent((Context)view, TopicDetailActivity_.class);
            i.putExtra("pid", messages.get(baseListClickEvent.position).pid);
            view.toOtherActivity(i);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
