/*
 * Opens the detail screen for a watched question when its row is clicked. Click positions are used
 * as indexes into the list passed to the constructor, so that list must match the rows on screen.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.callback.BaseView;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.presenter.IAnswerPresenter;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class MyWatchPresenter implements IAnswerPresenter{

    private BaseView view;
    private ArrayList<TopicDetailBean> questions;

    public MyWatchPresenter(BaseView view, ArrayList<TopicDetailBean> questions) {
        this.view = view;
        this.questions = questions;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent baseListClickEvent) {
        if (baseListClickEvent.tag.equals("MyWatch_click_to_go_to_question_detail")) {
            // The view must be an Activity, since it is cast to one to serve as the Intent's
            // context.
            Intent intent = new Intent((Activity) view, TopicDetailActivity_.class);
            intent.putExtra("pid", questions.get(baseListClickEvent.position).pid);
            view.toOtherActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The view reference is kept; only the bus subscription ends here.
        EventBus.getDefault().unregister(this);
    }
}
