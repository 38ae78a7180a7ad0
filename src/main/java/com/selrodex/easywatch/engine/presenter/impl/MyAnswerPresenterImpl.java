/*
 * Handles taps on the user's own answer list. A row tap opens the topic detail page for that
 * answer's pid. A share tap passes the answer's nickname, play count, reply count and pid to
 * ShareUtils.shareVideo. Click events come from the default EventBus, which the presenter joins in
 * its constructor and leaves in onDestroy.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.selrodex.easywatch.engine.bean.MyAnswerBean;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.presenter.ICollectPresenter;
import com.selrodex.easywatch.utils.ShareUtils;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class MyAnswerPresenterImpl implements ICollectPresenter{
    private PullRefreshListView view;
    private ArrayList<MyAnswerBean> answers;

    public MyAnswerPresenterImpl(PullRefreshListView view, ArrayList<MyAnswerBean> answers) {
        this.view = view;
        this.answers = answers;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent baseListClickEvent) {
        // The tags are fixed strings with no per-view prefix, so every live instance reacts to the
        // same click.
        if (baseListClickEvent.tag.equals("MyAnswer_click_to_go_to_question_detail")) {
            // The view must be an Activity, because it serves as the Intent's context.
            Intent i = new Intent((Activity)view, TopicDetailActivity_.class);
            i.putExtra("pid", answers.get(baseListClickEvent.position).pid);
            view.toOtherActivity(i);
        } else if (baseListClickEvent.tag.equals("MyAnswer_click_to_share")) {
            MyAnswerBean bean = answers.get(baseListClickEvent.position);
            ShareUtils.shareVideo(bean.nickname, bean.play_num, bean.reply_num, bean.pid);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
