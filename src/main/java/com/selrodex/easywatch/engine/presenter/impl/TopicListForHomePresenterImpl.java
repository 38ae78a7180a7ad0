/*
 * Loads pages of topics from a fixed URL into an ItemCountListView and opens a topic's detail
 * screen when a row is clicked. The topic list comes from the caller and is shared: a response
 * clears it on the first page and appends each page, and click events index into it by position.
 * Requests and responses are matched by a tag built from tagPrefix, the view interface's simple
 * name and requestId, so several instances can run side by side. The view's item count, not a
 * stored status, decides whether a response counts as a refresh or a load-more.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.bean.TopicDetailSimpleBean;
import com.selrodex.easywatch.engine.callback.ItemCountListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ITopicListPresenter;
import com.selrodex.easywatch.view.activity.TopicDetailActivity_;
import com.selrodex.easywatch.view.fragment.TopicDetailFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class TopicListForHomePresenterImpl implements ITopicListPresenter
{
    public ItemCountListView mView;

    // 项目相关信息
    private List<TopicDetailSimpleBean> topicList;
    private int requestId;
    private String tagPrefix;

    public TopicListForHomePresenterImpl(ItemCountListView view, List<TopicDetailSimpleBean> topicList,
                                         int requestId, String tagPrefix)
    {
        mView = view;
        this.topicList = topicList;
        this.requestId = requestId;
        this.tagPrefix = tagPrefix;

        EventBus.getDefault().register(this);
    }

    @Override
    public void fetchData(HashMap<String, Object> args)
    {
        // For example, tagPrefix "home" with requestId 3 gives the tag "homeItemCountListView3";
        // args are sent unchanged.
        HttpHelper httpHelper = new HttpHelper(UrlConst.USERINFO_PROBLEM,
                tagPrefix + ItemCountListView.class.getSimpleName() + requestId);
        httpHelper.setParams(args);
        httpHelper.fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventRequestComplete(BaseNetEvent event)
    {
        if ((tagPrefix + ItemCountListView.class.getSimpleName() + requestId).equals(event.tag))
        {
            // An item count of exactly 1 is treated as the first page, and it is checked before
            // this response adds anything.
            if (mView.getItemCount() == 1)
            {
                mView.setRefreshCompleted();
            }
            else
            {
                mView.setLoadMoreCompleted();
            }

            switch (event.resultType)
            {
                case HttpHelper.SUCCESS:
                    try
                    {
                        ArrayList<TopicDetailSimpleBean> tempTopicList = new Gson().fromJson(
                                event.obj.getJSONArray("list").toString(), new TopicDetailSimpleListTypeToken(this).getType());

                        if (tempTopicList.isEmpty()) // 空布局
                        {
                            // An empty next page only ends the list.
                            if (mView.getItemCount() == 1)
                            {
                                mView.showEmptyLayout();
                            }
                            mView.setPullLoadMoreEnable(false);
                        }
                        else
                        {
                            if (mView.getItemCount() == 1)
                            {
                                // Clearing on the first page makes a refresh replace the old
                                // topics instead of appending to them.
                                topicList.clear();
                            }

                            topicList.addAll(tempTopicList);
                            mView.setPullLoadMoreEnable(!event.isEnd);
                            // Only the new page is passed to the view, while topicList holds every
                            // loaded page.
                            mView.notifyDataSetChanged(tempTopicList);
                            mView.setRefreshCompleted();
                            mView.showSuccessLayout();
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();

                        // A missing list array shows the empty layout.
                        mView.showEmptyLayout();
                    }
                    break;
                default:
                    if (mView.getItemCount() == 1)
                    {
                        mView.showErrorLayout(event.resultType);
                    }
                    else
                    {
                        mView.showToast(event.failedMsg);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventJumpToTopicDetail(BaseListClickEvent event)
    {
        if ((tagPrefix + "click_to_go_to_topic_detail").equals(event.tag))
        {
            // event.position indexes topicList directly, so the row order in the view must match
            // the list. The view must also be a TopicDetailFragment for the cast below.
            if (!topicList.isEmpty())
            {
                TopicDetailSimpleBean topicDetailSimpleBean = topicList.get(event.position);
                if (null != topicDetailSimpleBean)
                {
                    Intent intent = new Intent(((TopicDetailFragment) mView).getContext(), TopicDetailActivity_.class);
                    // The detail screen receives the topic's pid under the pid extra.
                    intent.putExtra("pid", topicDetailSimpleBean.pid);
                    mView.toOtherActivity(intent);
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Ends the EventBus registration made in the constructor.
        EventBus.getDefault().unregister(this);
    }
}
