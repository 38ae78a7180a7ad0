/*
 * Shows a paged topic list in a pull-to-refresh recycler view, fed by a presenter that shares the
 * fragment's topicList. init runs once the views are bound. It reads the user id from the activity
 * intent and the type from the arguments, wires the adapter and listeners, and creates the
 * presenter. The first time the fragment becomes visible it calls listView.refresh. onRefresh and
 * onLoadMore each build a parameter map and call presenter.fetchData. The presenter reports back
 * through the ItemCountListView callbacks to finish refresh or load-more and to redraw the
 * adapter.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.TopicDetailSimpleBean;
import com.selrodex.easywatch.engine.callback.ItemCountListView;
import com.selrodex.easywatch.engine.presenter.ITopicListPresenter;
import com.selrodex.easywatch.engine.presenter.impl.TopicListForHomePresenterImpl;
import com.selrodex.easywatch.utils.UiUtils;
import com.selrodex.easywatch.view.adapter.TopicSimpleAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;
import com.selrodex.easywatch.view.decoration.EdgeItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_second_tab_list_base)
public class TopicDetailFragment extends BasePresenterFragment<ITopicListPresenter>
        implements View.OnClickListener, ItemCountListView, PullToRefreshRecyclerView.RefreshLoadMoreListener {
    @ViewById
    PullToRefreshRecyclerView listView;
    private TopicSimpleAdapter adapter;
    /**
     * The same list instance goes to the adapter and the presenter, so items the presenter changes
     * appear after adapter.notifyDataSetChanged.
     */
    private List<TopicDetailSimpleBean> topicList = new ArrayList<>();
    private int type;
    private static final String typeKey = "type";
    /**
     * page is the last requested page and nextPage mirrors it for getItemCount; a refresh resets
     * both to 1.
     */
    private int nextPage = 1;
    private int page = 1;
    private long uid;

    /**
     * Creates the generated subclass directly and stores type under typeKey, which init reads back
     * with a default of 0.
     */
    public static SecondTopicListFragment newInstance(int type) {
        SecondTopicListFragment fragment = new SecondTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(typeKey, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void init() {
        uid = activity.getIntent().getLongExtra("uid", 0);
        type = getArguments().getInt(typeKey, 0);
        listView.setRecyclerViewBackgroundColor(UiUtils.getColor(R.color.topic_detail_list_bg));
        adapter = new TopicSimpleAdapter(topicList, this.toString());
        listView.setRefreshLoadMoreListener(this);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(
                adapter);
        listView.addItemDecoration(new EdgeItemDecoration(8));
        listView.removeItemDecoration();
        RecyclerView.ItemAnimator animator = listView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        setSuccessView(listView);
        showLoadingLayout();
        setOnRefreshListener(this);
        presenter = new TopicListForHomePresenterImpl(
                this, topicList, this.type, this.toString());
    }

    @Override
    public void onFirstUserVisible() {
        listView.refresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setRefreshCompleted() {
        listView.setRefreshCompleted();
    }

    @Override
    public void setLoadMoreCompleted() {
        listView.setLoadMoreCompleted();
    }

    @Override
    public void notifyDataSetChanged(List newList) {
        // The argument is ignored because the adapter already holds topicList, so a redraw is
        // enough.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        listView.setPullLoadMoreEnable(enable);
    }

    @Override
    public int getItemCount() {
        return nextPage;
    }

    @Override
    public void onRefresh() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The token is sent only when AppEngine.userInfo is set; otherwise the map has no token
        // key.
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        params.put("type", type);
        // Example: after two load-mores page is 3; a refresh sets page and nextPage back to 1 and
        // asks for page 1.
        page = nextPage = 1;
        params.put("page", 1);
        presenter.fetchData(params);
    }

    @Override
    public void onLoadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        params.put("type", type);
        // getItemCount reports the page asked for, which tells the presenter to append.
        nextPage = ++page;
        // Example: from page 1, both counters become 2 and page 2 is requested.
        params.put("page", nextPage);
        presenter.fetchData(params);
    }
}
