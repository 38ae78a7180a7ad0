/*
 * Shows one user's follow or fan list with pull-to-refresh and paging. init reads the intent
 * extras, wires the adapter, success view and error-click handler, creates the presenter with the
 * matching URL and a tag built from this activity's string, and then starts a refresh. The list
 * widget calls onRefresh and onLoadMore, which set loadType and page before asking the presenter.
 * The presenter reports back through the PullRefreshListView methods, where loadType decides
 * whether rows are replaced or appended.
 */
package com.selrodex.easywatch.view.activity;

import android.view.MenuItem;
import android.view.View;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.FocusBean;
import com.selrodex.easywatch.engine.callback.PullRefreshListView;
import com.selrodex.easywatch.engine.constants.EventTags;
import com.selrodex.easywatch.engine.constants.ParamKeys;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.presenter.IFocusListPresenter;
import com.selrodex.easywatch.engine.presenter.impl.FocusPresenterImpl;
import com.selrodex.easywatch.view.adapter.FocusAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能说明：关注和粉丝列表。uid为0时是自己的列表，type_focus_fans为2时是粉丝。
 */
@EActivity(R.layout.act_focus_list_base)
public class FocusListActivity extends BaseActivity<IFocusListPresenter>
        implements PullRefreshListView, BaseActivity.OnErrorViewClickListener,
        PullToRefreshRecyclerView.RefreshLoadMoreListener {

    @ViewById
    PullToRefreshRecyclerView listView;

    private FocusAdapter adapter;

    /**
     * Set by the latest onRefresh or onLoadMore and read when data comes back.
     */
    private int loadType = TYPE_REFRESH;

    // 刷新
    private static final int TYPE_REFRESH = 1;
    // 加载更多
    private static final int TYPE_LOAD_MORE = 2;

    /**
     * The adapter and the presenter share this list, so it is only changed in place.
     */
    private ArrayList<FocusBean> focusList = new ArrayList<>();

    /**
     * Refresh resets it to 1 and each load-more adds one, so a refresh followed by two load-mores
     * asks for pages 1, 2 and 3.
     */
    private int page = 1;

    /**
     * Stays 0 when the extra is absent, and then no uid parameter is sent.
     */
    private long uid;

    private boolean fans;

    @AfterViews
    void init() {
        initToolbar();
        uid = getIntent().getLongExtra(ParamKeys.uidKey, 0);
        // A missing extra defaults to 0, which gives the follow list.
        fans = getIntent().getIntExtra(ParamKeys.typeFocusFansKey, 0) == 2;
        tv_title.setText(fans ? R.string.title_fans : R.string.title_focus);

        // Rows post this activity's string plus the tag, which FocusPresenterImpl matches.
        adapter = new FocusAdapter(focusList, toString(), EventTags.tagJumpToOtherHomePageActivityTag);
        listView.setAdapter(adapter);
        listView.setRefreshLoadMoreListener(this);
        listView.removeItemDecoration();

        setSuccessView(listView);
        restoreSuccessView();
        setOnErrorViewClickListener(this);

        // The tag is this activity's toString plus the list name, so responses for two open
        // instances stay apart; the array class is handed over as the row type.
        presenter = new FocusPresenterImpl(this, focusList, fans ? UrlConst.GET_FANS_LIST : UrlConst.GET_FOCUS_LIST,
                toString() + (fans ? "get_fans_list" : "get_focus_list"), FocusBean[].class);

        // Starts the first load through the list widget once everything above is wired.
        listView.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadType = TYPE_REFRESH;
        page = 1;
        presenter.fetchData(buildParams());
    }

    @Override
    public void onLoadMore() {
        loadType = TYPE_LOAD_MORE;
        // The page is raised before the request and is not rolled back here if the request fails.
        ++page;
        presenter.fetchData(buildParams());
    }

    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentStatus", loadType);
        params.put("page", page);
        // Only a positive uid is sent; a value of 0 leaves the key out entirely.
        if (uid > 0) {
            params.put(ParamKeys.uidKey, uid);
        }
        // The token is added only when a user is logged in.
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        return params;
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
        // Refresh replaces the rows and load-more appends to them: 20 rows plus a page of 20 gives
        // 40, followed by a full adapter notify.
        if (loadType == TYPE_REFRESH) {
            focusList.clear();
        }
        focusList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        listView.setPullLoadMoreEnable(enable);
    }

    /**
     * Any tap on the error view retries from page 1.
     */
    @Override
    public void onViewClick(ViewType viewType) {
        onRefresh();
    }

    @Override
    protected View createEmptyLayout() {
        // The empty message follows the list type chosen in init.
        return createEmptyLayoutWithTitle(R.mipmap.icon_gerenzhongxin_kongkongruye,
                fans ? "还没有粉丝" : "还没有关注任何人");
    }
}
