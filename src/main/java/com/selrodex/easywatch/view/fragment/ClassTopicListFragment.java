/*
 * Shows one paged list of topics for a class and sort order, with pull-to-refresh and load-more.
 * Refresh and load-more each build a parameter map (class id, optional token, sort, page, status)
 * and pass it to a SecondTabPresenter, which fills the shared topics list itself. The presenter
 * calls back through the ProgressListView methods to end the spinners, redraw rows or toggle
 * load-more. The first load waits until the page is first visible, and a login reloads only after
 * that.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.SecondTabBean;
import com.selrodex.easywatch.engine.callback.ProgressListView;
import com.selrodex.easywatch.engine.presenter.IProfilePresenter;
import com.selrodex.easywatch.engine.presenter.impl.SecondTabPresenter;
import com.selrodex.easywatch.view.adapter.SecondTabAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_second_tab_list_base)
public class ClassTopicListFragment extends BasePresenterFragment implements View.OnClickListener,  ProgressListView, PullToRefreshRecyclerView.RefreshLoadMoreListener{
    @ViewById
    PullToRefreshRecyclerView recyclerView;
    private SecondTabAdapter adapter;
    /**
     * The adapter and the presenter both receive this same list object, so it must never be
     * replaced, only changed in place.
     */
    private ArrayList<SecondTabBean> topics = new ArrayList<>();
    /**
     * Reset to 1 by onRefresh and pre-incremented by onLoadMore, so one refresh followed by two
     * load-mores requests pages 1, 2 and 3.
     */
    private int page = 1;
    /**
     * Sent with each request so the presenter can tell a refresh from an append.
     */
    private int currentStatus = STATUS_REFRESH;
    private IProfilePresenter listPresenter;
    private int sort;
    private long classId;
    /**
     * Becomes true once the first visible load has run. onLogin reloads only after that.
     */
    private boolean hasLoaded = false;
    private static final int STATUS_REFRESH = 1;
    private static final int STATUS_LOAD_MORE = 2;
    @AfterViews
    void initViews() {
        // Both values come from newInstance, and a missing key reads as 0.
        sort = getArguments().getInt("sort");
        classId = getArguments().getLong("classId");
        // The same this.toString() value also goes to the presenter below.
        adapter = new SecondTabAdapter(topics, sort, this.toString(), classId);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshLoadMoreListener(this);
        recyclerView.removeItemDecoration();
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // 禁止条目改变时导致的闪烁
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        setSuccessView(recyclerView);
        showSuccessContent();
        // 设置刷新监听器
        setOnRefreshListener(this);
        // The presenter gets the topics list itself. notifyDataSetChanged here only redraws, so
        // the rows are filled outside this class. It is made once: the pager rebuilds this view
        // when the page comes back, and the fragment with its presenter stays.
        if (listPresenter == null) {
            listPresenter = new SecondTabPresenter(classId, sort, this, this.toString(), topics);
        }
    }

    @Override
    public void onFirstUserVisible() {
        // Starts the list's refresh. hasLoaded is set after the call, so onLogin reloads from then
        // on.
        recyclerView.refresh();
        hasLoaded = true;
    }

    @Override
    public void onRefresh() {
        currentStatus = STATUS_REFRESH;
        // A refresh always starts again from page 1.
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("class_id", classId);
        // The token is added only while a user is logged in, and otherwise the request goes
        // without it.
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        params.put("sort", sort);
        params.put("page", page);
        params.put("currentStatus", currentStatus);
        listPresenter.fetchData(params);
    }

    @Override
    public void onLoadMore() {
        currentStatus = STATUS_LOAD_MORE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("class_id", classId);
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        params.put("sort", sort);
        // The page is advanced before it is sent. From page 1 the request asks for page 2, and
        // page keeps that value afterwards.
        params.put("page", ++page);
        params.put("currentStatus", currentStatus);
        listPresenter.fetchData(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error view shows the loading state and reruns the first load, which also
            // sets hasLoaded.
            case R.id.ll_error:
                showLoadingView();
                onFirstUserVisible();
                break;
        }
    }

    @Override
    public void setRefreshCompleted() {
        recyclerView.setRefreshCompleted();
    }

    @Override
    public void setLoadMoreCompleted() {
        recyclerView.setLoadMoreCompleted();
    }

    @Override
    public void notifyDataSetChanged(List data) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        recyclerView.setPullLoadMoreEnable(enable);
    }
    public static ClassTopicListFragment newInstance(long classId, int sort) {
        // Creates the injected subclass so views get bound. ClassDetailFragment passes the pager
        // position as sort.
        ClassTopicListFragmentInjected fragment = new ClassTopicListFragmentInjected();
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putLong("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class's teardown.
        listPresenter.onDestroy();
    }

    @Override
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onLogin() {
        if (hasLoaded) {
            onRefresh();
        }
    }
}
