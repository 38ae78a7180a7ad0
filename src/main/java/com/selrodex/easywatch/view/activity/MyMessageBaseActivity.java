/*
 * Lists the user's messages in a pull-to-refresh recycler view that loads page by page. init binds
 * a MyMessageAdapter to messages and builds a GenericListPresenterImpl for
 * UrlConst.MY_MESSAGE_LIST. It also builds a MyMessagePresenterImpl over the same list, then
 * starts a refresh. onRefresh and onLoadMore send page, currentStatus and, if logged in, the
 * token. notifyDataSetChanged replaces or extends messages depending on loadType. The error view
 * retries with a refresh, and onDestroy releases listPresenter.
 */
package com.selrodex.easywatch.view.activity;

import android.view.MenuItem;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.MyMessageBean;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.presenter.IDataListPresenter;
import com.selrodex.easywatch.engine.presenter.IWatchPresenter;
import com.selrodex.easywatch.engine.presenter.impl.GenericListPresenterImpl;
import com.selrodex.easywatch.engine.presenter.impl.MyMessagePresenterImpl;
import com.selrodex.easywatch.view.adapter.BaseRecyclerAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能说明：我的消息
 */
@EActivity(R.layout.act_my_message_base)
public class MyMessageBaseActivity extends BaseActivity<IDataListPresenter>
        implements PullRefreshListView, BaseActivity.OnErrorViewClickListener,
        PullToRefreshRecyclerView.RefreshLoadMoreListener {

    @ViewById
    PullToRefreshRecyclerView listView;

    private BaseRecyclerAdapter<MyMessageBean> adapter;

    private IWatchPresenter listPresenter;

    /**
     * Written by onRefresh and onLoadMore and read by notifyDataSetChanged to choose between
     * replacing and appending; it also goes out as currentStatus.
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
    private ArrayList<MyMessageBean> messages = new ArrayList<MyMessageBean>();

    /**
     * The 1-based page last requested: a refresh resets it to 1 and each load more raises it
     * first, giving 1, 2, 3.
     */
    private int page = 1;

    @AfterViews
    void init() {
        initToolbar();
        tv_title.setText(R.string.title_my_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter gets the messages list itself, the item layout and the
        // click_message_list_item tag.
        adapter = new MyMessageAdapter(this, messages,
                R.layout.act_my_message_item, "click_message_list_item");

        listView.setAdapter(adapter);
        listView.setRefreshLoadMoreListener(this);
        listView.removeItemDecoration();

        setSuccessView(listView);
        restoreSuccessView();
        setOnErrorViewClickListener(this);

        // The presenter gets this activity as its view, a request name, the message URL and
        // MyMessageBean[] as the result type.
        presenter = new GenericListPresenterImpl<>(this,"get_my_message_list", UrlConst.MY_MESSAGE_LIST, MyMessageBean[].class);
        listPresenter = new MyMessagePresenterImpl(this, messages);

        // Starts the first load through the list view.
        listView.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Home finishes the screen and counts as handled; anything else goes to the
            // superclass, whose result is returned.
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
        // The token is added only when AppEngine.userInfo is set.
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
        // This is a pre-increment, so right after a refresh the first load more requests page 2.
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
        // Refresh clears then refills the list; load more appends, so a refresh of 10 and a load
        // more of 10 leave 20 messages. The list is edited in place because the adapter and
        // listPresenter share it.
        if (loadType == TYPE_REFRESH) {
            messages.clear();
            messages.addAll(list);
        } else {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        listView.setPullLoadMoreEnable(enable);
    }

    @Override
    public void onViewClick(ViewType viewType) {
        // Every error view type leads to a refresh from page 1.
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
        // Empty state shown when no messages have arrived: an icon and a short notice.
        return createEmptyLayoutWithTitle(R.mipmap.icon_gerenzhongxin_un_xiaoxi,
                "Sorry,还没有收到消息哦~");
    }
}
