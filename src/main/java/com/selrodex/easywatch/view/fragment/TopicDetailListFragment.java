/*
 * Shows one topic's entries in a two-column staggered grid, with paged loading. initViews reads
 * the post id from the activity intent and the sort and topic from the arguments, then creates a
 * presenter that shares the items list. The first visible moment starts a refresh. onRefresh and
 * onLoadMore send request parameters, and the presenter fills items and calls back to update the
 * adapter and end the spinners. page moves forward only when a load-more result arrives.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.bean.TopicDetailItem;
import com.selrodex.easywatch.engine.callback.ContentListView;
import com.selrodex.easywatch.engine.presenter.IHistoryPresenter;
import com.selrodex.easywatch.engine.presenter.impl.TopicDetailListPresenterImpl;
import com.selrodex.easywatch.utils.UiUtils;
import com.selrodex.easywatch.view.adapter.TopicDetailAdapter;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;
import com.selrodex.easywatch.view.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_second_tab_list_base)
public class TopicDetailListFragment extends BasePresenterFragment<IHistoryPresenter> implements
        View.OnClickListener,ContentListView,PullToRefreshRecyclerView.RefreshLoadMoreListener {
    /**
     * Stored in loadStatus and sent as currentStatus, so callbacks can tell a refresh result from
     * a load-more result.
     */
    private static final int STATUS_REFRESH = 1;
    private static final int STATUS_LOAD_MORE = 2;
    private TopicDetailAdapter adapter;
    @ViewById
    PullToRefreshRecyclerView refreshRecyclerView;
    private int sortType;
    private long postId;
    /**
     * The same list is passed to both the adapter and the presenter.
     */
    private ArrayList<TopicDetailItem> items = new ArrayList<>();
    /**
     * The topic of this page, from the arguments; onDestroy clears it.
     */
    public TopicDetailBean detailBean;
    private int page = 1;
    private int loadStatus = STATUS_REFRESH;

    @AfterViews
    void initViews() {
        // A missing "pid" extra gives 0.
        postId = activity.getIntent().getLongExtra("pid", 0L);
        // getArguments() must be non-null here. A missing "sort" key reads as 0.
        sortType = getArguments().getInt("sort");
        detailBean = (TopicDetailBean) getArguments().getSerializable("detailBean");
        // Items are 8 dp apart across 2 columns, with 12 dp at the edges.
        SpacingItemDecoration spacing = new SpacingItemDecoration(UiUtils.dpToPx(8), 2);
        spacing.setEdgeSpacing(UiUtils.dpToPx(12));
        refreshRecyclerView.addItemDecoration(spacing);
        refreshRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        refreshRecyclerView.setRecyclerViewBackgroundColor(UiUtils.getColor(R.color.topic_detail_list_bg));
        adapter = new TopicDetailAdapter(items, sortType, toString());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setRefreshLoadMoreListener(this);
        refreshRecyclerView.removeItemDecoration();
        RecyclerView.ItemAnimator animator = refreshRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The recycler's parent becomes the content area. Showing success at once puts the list
        // back in place after setSuccessView.
        setSuccessView(refreshRecyclerView);
        showSuccessContent();
        setOnRefreshListener(this);
        // Created last, once sortType and the adapter's shared items list are ready.
        presenter = new TopicDetailListPresenterImpl(sortType,this,toString(),items);
    }

    @Override
    public void onFirstUserVisible() {
        // Starts a refresh through the list view's own refresh call.
        refreshRecyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        loadStatus = STATUS_REFRESH;
        // A refresh always asks for page 1 and resets the counter that load-more builds on.
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", postId);
        // The token is sent only when a user is logged in.
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        params.put("sort", sortType);
        params.put("type", 1);
        params.put("page", page);
        params.put("currentStatus", loadStatus);
        presenter.fetchData(params);
    }

    @Override
    public void onLoadMore() {
        loadStatus = STATUS_LOAD_MORE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", postId);
        if (AppEngine.userInfo != null) {
            params.put("token", AppEngine.userInfo.token);
        }
        params.put("sort", sortType);
        params.put("type", 1);
        // The first load-more after a refresh asks for page 2. page counts up only when that page
        // has come, so a failed one is asked for again.
        params.put("page", page + 1);
        params.put("currentStatus", loadStatus);
        presenter.fetchData(params);
    }
    @Override
    protected View createEmptyView() {
        // Inflated with contentLayout for layout params but not attached. BaseFragment caches the
        // result as emptyView.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, contentLayout, false);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_first_line);
        if (detailBean != null) {
            // Without a detailBean, the layout's default text stays.
            tv.setText(detailBean.is_me ? "快去勾搭朋友上传视频吧~" : "我要抢沙发 hoho~");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // TOP gravity keeps the placeholder at the top of a LinearLayout parent.
        params.gravity = Gravity.TOP;
        emptyView.setLayoutParams(params);
        return emptyView;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_error:
                // A tap on the error area shows loading, then starts the same refresh as the first
                // display.
                showLoadingView();
                onFirstUserVisible();
                break;
        }
    }

    @Override
    public void setRefreshCompleted() {
        refreshRecyclerView.setRefreshCompleted();
    }

    @Override
    public void setLoadMoreCompleted() {
        refreshRecyclerView.setLoadMoreCompleted();
    }

    /**
     * info is not read, because the adapter renders the shared items list directly.
     */
    @Override
    public void notifyDataSetChanged(List info) {
        // For example, after a refresh page is 1. A successful load-more of page 2 raises it to 2,
        // so the next load-more asks for page 3.
        if (loadStatus == STATUS_LOAD_MORE) {
            page++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadMoreEnable(boolean enable) {
        refreshRecyclerView.setPullLoadMoreEnable(enable);
    }

    public static TopicDetailListFragment newInstance(int sortType, TopicDetailBean detailBean) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sortType);
        bundle.putSerializable("detailBean", detailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has released the presenter.
        detailBean = null;
    }
}
