/*
 * Lists the topics the user has watched in a pull-to-refresh recycler view, fetching pages through
 * a generic list presenter. Pull-to-refresh starts onRefresh, and load-more starts onLoadMore.
 * Both send the mode, the page and the login token when there is one. The presenter answers
 * through notifyDataSetChanged and the completion and has-more callbacks. The topics list is
 * shared by the adapter and MyWatchPresenter, so it is changed in place and never replaced.
 */
package com.selrodex.easywatch.view.activity;

import android.view.MenuItem;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.presenter.IAnswerPresenter;
import com.selrodex.easywatch.engine.presenter.IDataListPresenter;
import com.selrodex.easywatch.engine.presenter.impl.GenericListPresenterImpl;
import com.selrodex.easywatch.engine.presenter.impl.MyWatchPresenter;
import com.selrodex.easywatch.view.adapter.MyWatchAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_my_watch_base)
public class MyWatchBaseActivity
        extends BaseActivity<IDataListPresenter>
        implements PullRefreshListView, BaseActivity.OnErrorViewClickListener, PullToRefreshRecyclerView.RefreshLoadMoreListener {

    private MyWatchAdapter watchedAdapter;

    @ViewById
    PullToRefreshRecyclerView refreshRecyclerView;

    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * Set before each request so notifyDataSetChanged knows whether the next result replaces or
     * extends the list.
     */
    private int currentStatus = REFRESH;
    /**
     * Owned here but passed to both the adapter and MyWatchPresenter, so it must only be cleared
     * and appended, never reassigned.
     */
    private ArrayList<TopicDetailBean> topics = new ArrayList<>();
    /**
     * One-based page of the last request; a refresh resets it to 1.
     */
    private int page = 1;

    private IAnswerPresenter listPresenter;

    @AfterViews
    void initViews() {
        initToolbar();
        tv_title.setText(R.string.title_my_watched);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        watchedAdapter = new MyWatchAdapter(topics);
        refreshRecyclerView.setAdapter(watchedAdapter);
        refreshRecyclerView.setRefreshLoadMoreListener(this);

        // Registers the list as the content view and shows it at once, so the pull-to-refresh
        // header is visible while the first page loads.
        setSuccessView(refreshRecyclerView);
        restoreSuccessView();
        setOnErrorViewClickListener(this);
        // The key string, URL and array type tell the shared list presenter which request to make
        // and how to parse each element.
        presenter = new GenericListPresenterImpl<>(this, "get_my_watch_list",
                UrlConst.MY_WATCH_LIST,
                TopicDetailBean[].class);

        listPresenter = new MyWatchPresenter(this, topics);

        // Starts the first load through the view's own refresh.
        refreshRecyclerView.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        currentStatus = REFRESH;
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        // The mode goes into the request as well, so the presenter can tell a refresh from a
        // load-more.
        params.put("currentStatus", currentStatus);
        params.put("page", page);
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        presenter.fetchData(params);
    }

    @Override
    public void onLoadMore() {
        currentStatus = LOAD_MORE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentStatus", currentStatus);
        // Moves to the next page before the request; after a refresh this asks for page 2.
        page ++;
        params.put("page", page);
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        presenter.fetchData(params);
    }

    @Override
    public void setRefreshCompleted() {
        refreshRecyclerView.setRefreshCompleted();
    }

    @Override
    public void setLoadMoreCompleted() {
        refreshRecyclerView.setLoadMoreCompleted();
    }


    @Override
    public void notifyDataSetChanged(List dataList) {
        // In refresh mode the old rows are cleared first, for example 20 old topics plus 10
        // fetched leave 10. In load-more mode the 10 are appended, giving 30.
        if (currentStatus == REFRESH) {
            topics.clear();
            topics.addAll(dataList);
        }else{
            topics.addAll(dataList);
        }
        watchedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean hasMore) {
        refreshRecyclerView.setPullLoadMoreEnable(hasMore);
    }

    @Override
    public void onViewClick(ViewType viewType) {
        // Tapping an error view retries from page 1, whatever the failed request was.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Released before the base teardown.
        listPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected View createEmptyLayout() {
        // Shown when the list has nothing to display.
        return createEmptyLayoutWithTitle(R.mipmap.icon_gerenzhongxin_kongkongruye, "你还没有看过任何话题");
    }
}
