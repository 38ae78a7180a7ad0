/*
 * Lists the current user's own topics with pull-to-refresh and paging, and shows a placeholder
 * with a prompt when the list is empty. This fragment owns the list contents: the presenter
 * returns each page through notifyDataSetChanged, which replaces the list on refresh and appends
 * on load-more according to currentStatus. Loading starts directly in initViews rather than on
 * first visibility.
 */
package com.selrodex.easywatch.view.fragment;

import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.callback.FullListView;
import com.selrodex.easywatch.engine.presenter.IRecordPresenter;
import com.selrodex.easywatch.engine.presenter.impl.MyQuestionPresenter;
import com.selrodex.easywatch.view.adapter.MyQuestionAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_my_question_base)
public class MyQuestionFragment extends VisibilityAwareFragment<IRecordPresenter> implements View.OnClickListener, FullListView, PullToRefreshRecyclerView.RefreshLoadMoreListener {
    @ViewById
    PullToRefreshRecyclerView recyclerView;
    private MyQuestionAdapter adapter;
    /**
     * Set by onRefresh and onLoadMore and read in notifyDataSetChanged to choose between replacing
     * and appending.
     */
    private int currentStatus = STATUS_REFRESH;
    /**
     * The adapter holds this same list, so it is only cleared and appended to, never reassigned.
     */
    private ArrayList<TopicDetailBean> topics = new ArrayList<>();
    /**
     * Reset to 1 on refresh and pre-incremented on load-more: a refresh then two load-mores
     * request pages 1, 2 and 3.
     */
    private int page = 1;
    private static final int STATUS_REFRESH = 1;
    private static final int STATUS_LOAD_MORE = 2;

    @AfterViews
    void initViews() {
        adapter = new MyQuestionAdapter(topics);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshLoadMoreListener(this);
        recyclerView.removeItemDecoration();
        setSuccessView(recyclerView);
        showSuccessContent();
        // 设置刷新监听器
        setOnRefreshListener(this);
        // Created before recyclerView.refresh() below, so any request that refresh leads to has a
        // presenter.
        presenter = new MyQuestionPresenter(this);
        recyclerView.refresh();
    }


    @Override
    protected View createEmptyView() {
        // Replaces the default empty state with an icon and prompt text.
        return createPlaceholderView(R.mipmap.icon_gerenzhongxin_kongkongruye, "快去发起话题吧");
    }

    @Override
    public void onRefresh() {
        currentStatus = STATUS_REFRESH;
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentStatus", currentStatus);
        params.put("page", page);
        // The token is sent only while a user is logged in.
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        presenter.fetchData(params);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onFirstShown() {
    }

    @Override
    public void onLoadMore() {
        currentStatus = STATUS_LOAD_MORE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentStatus", currentStatus);
        // Advances page before sending, so after page 1 the request asks for page 2.
        params.put("page", ++page);
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        presenter.fetchData(params);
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
        // With 10 rows shown and a page of 5 arriving, a refresh leaves 5 rows and a load-more
        // leaves 15.
        if (currentStatus == STATUS_REFRESH) {
            topics.clear();
            topics.addAll(data);
        } else {
            topics.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        recyclerView.setPullLoadMoreEnable(enable);
    }
}
