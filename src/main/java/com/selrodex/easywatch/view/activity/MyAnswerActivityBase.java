/*
 * Lists the user's uploads in a pull-to-refresh recycler view that loads page by page. init wires
 * the adapter to the answers list and makes the list the success view. It then builds a
 * GenericListPresenterImpl for UrlConst.MY_ANSWER_LIST and a MyAnswerPresenterImpl over the same
 * list, and starts a refresh. onRefresh and onLoadMore send page, currentStatus and an optional
 * token to the presenter. notifyDataSetChanged replaces or extends answers according to loadType.
 * The error view retries with a refresh, and listPresenter is released in onDestroy.
 */
package com.selrodex.easywatch.view.activity;

import android.view.MenuItem;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.MyAnswerBean;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.presenter.ICollectPresenter;
import com.selrodex.easywatch.engine.presenter.IDataListPresenter;
import com.selrodex.easywatch.engine.presenter.impl.GenericListPresenterImpl;
import com.selrodex.easywatch.engine.presenter.impl.MyAnswerPresenterImpl;
import com.selrodex.easywatch.view.adapter.MyAnswerAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能说明：我的上传
 */
@EActivity(R.layout.act_my_answer_base)
public class MyAnswerActivityBase extends BaseActivity<IDataListPresenter>
        implements PullRefreshListView, BaseActivity.OnErrorViewClickListener,
        PullToRefreshRecyclerView.RefreshLoadMoreListener {

    @ViewById
    PullToRefreshRecyclerView listView;

    private MyAnswerAdapter adapter;

    private ICollectPresenter listPresenter;

    /**
     * Set by onRefresh or onLoadMore before each request and read in notifyDataSetChanged to
     * choose between replacing and appending; the same value is sent as currentStatus.
     */
    private int loadType = TYPE_REFRESH;

    // 请求列表类型，如下
    // 刷新
    private static final int TYPE_REFRESH = 1;
    // 加载更多
    private static final int TYPE_LOAD_MORE = 2;

    /**
     * The adapter and listPresenter share this list, so it is only changed in place and never
     * reassigned.
     */
    private ArrayList<MyAnswerBean> answers = new ArrayList<MyAnswerBean>();

    /**
     * The 1-based number of the last page requested: a refresh resets it to 1 and each load more
     * raises it first, so the requests go 1, 2, 3.
     */
    private int page = 1;


    @AfterViews
    void init() {
        initToolbar();
        tv_title.setText(R.string.title_uploaded);

        adapter = new MyAnswerAdapter(answers);

        listView.setAdapter(adapter);
        listView.setRefreshLoadMoreListener(this);
        listView.removeItemDecoration();

        setSuccessView(listView);
        restoreSuccessView();
        setOnErrorViewClickListener(this);

        // The presenter gets this activity as its view, plus a request name, the list URL and
        // MyAnswerBean[] as the result type.
        presenter = new GenericListPresenterImpl<>(this,"get_my_answer_list", UrlConst.MY_ANSWER_LIST, MyAnswerBean[].class);
        listPresenter = new MyAnswerPresenterImpl(this, answers);

        // Starts the first load through the list view's own refresh.
        listView.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The home item closes this screen and is reported as handled; every other item goes
            // to the superclass, whose result is returned.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onRefresh() {
        loadType = TYPE_REFRESH;
        page = 1;

        HashMap<String, Object> params = new HashMap<>();
        params.put("currentStatus", loadType);
        params.put("page", page);
        // The token is added only when a user is logged in; otherwise the request is sent without
        // one.
        if (AppEngine.userInfo!=null) {
            params.put("token", AppEngine.userInfo.token);
        }

        presenter.fetchData(params);
    }

    @Override
    public void onLoadMore() {
        loadType = TYPE_LOAD_MORE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentStatus", loadType);
        // This is a pre-increment: right after a refresh page is 1, so the first load more asks
        // for page 2.
        params.put("page", ++page);
        if (AppEngine.userInfo!=null) {
            params.put("token", AppEngine.userInfo.token);
        }
        presenter.fetchData(params);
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
    public void notifyDataSetChanged(List list) {
        // A refresh replaces the whole list while a load more appends, so 10 items from a refresh
        // and 10 from a load more leave 20. The list is changed in place so that the adapter and
        // listPresenter still see it.
        if (loadType == TYPE_REFRESH) {
            answers.clear();
            answers.addAll(list);
        } else {
            answers.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        listView.setPullLoadMoreEnable(enable);
    }

    @Override
    public void onViewClick(ViewType viewType) {
        // Every error view type is handled the same way, with a fresh refresh from page 1.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // listPresenter is released before the base class tears down.
        listPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected View createEmptyLayout() {
        // The empty state for a user with no uploads is an icon and a prompt to upload a video.
        return createEmptyLayoutWithTitle(R.mipmap.icon_gerenzhongxin_tiwen,
                "快去上传视频吧");
    }
}
