/*
 * Wraps a SwipeRefreshLayout and a RecyclerView from one layout, adding pull-down refresh and
 * scroll-to-end load-more. The refreshing and loadingMore flags are shared with the package's
 * listener classes. A pull refreshes and a scroll to the end loads more only when neither flag is
 * set. The caller clears the flags with setRefreshCompleted and setLoadMoreCompleted after its
 * RefreshLoadMoreListener work ends. Scroll events go on to an optional OnScrollCallback, and the
 * spinner is switched through posted runnables.
 */
package com.selrodex.easywatch.view.customview.recycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.adapter.BaseRecyclerAdapter;
import com.selrodex.easywatch.view.decoration.DividerItemDecoration;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 包含下拉刷新和加载更多的RecyclerView
 */
@EViewGroup(R.layout.pulltorefreshrecyclerview)
public class PullToRefreshRecyclerView extends LinearLayout {

    //垂直方向
    static final int VERTICAL_ORIENTATION = 1;
    //水平方向
    static final int HORIZONTAL_ORIENTATION = 0;

    //加载更多是否可用
    boolean pullLoadMoreEnabled = true;

    //是否正在加载更多
    boolean loadingMore = false;

    //是否正在刷新
    boolean refreshing;

    /**
     * Set by initView and set again by the generated subclass's onViewChanged; both look up the
     * same ids.
     */
    @ViewById(R.id.all_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    //RecyclerView
    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    //布局管理器
    RecyclerView.LayoutManager layoutManager;

    //分割线
    public DividerItemDecoration decor;

    //适配器
    RecyclerView.Adapter adapter;

    //滚动监听事件
    private RecyclerView.OnScrollListener scrollListener;

    //刷新事件
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    //拉升刷新监听器
    private RefreshLoadMoreListener refreshLoadMoreListener;

    //滚动状态回调接口
    OnScrollCallback scrollCallback;

    /**
     * 刷新和滑动加载的回调
     */
    public interface RefreshLoadMoreListener {

        //刷新方法
        void onRefresh();

        void onLoadMore();
    }

    /**
     * RecyclerView的滚动状态
     */
    public interface OnScrollCallback {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    /**
     * Both constructors run initView, so the child views exist before any setter is called.
     */
    public PullToRefreshRecyclerView(Context context) {
        super(context);
        //初始化视图
        initView(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only a BaseRecyclerAdapter gets drag and swipe, and the check uses the stored adapter, so
     * setAdapter must be called first.
     */
    public void setCanDrag() {
        //!!! must implement data onItemMove in adapter
        if (adapter instanceof BaseRecyclerAdapter) {
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback((BaseRecyclerAdapter) adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    //初始化视图
    private void initView(Context context) {
        // Attaching to this layout makes the inflated views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.pulltorefreshrecyclerview, this, true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.all_swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        //滚动监听器和刷新监听器
        scrollListener = new LoadMoreScrollListener(this);
        refreshListener = new SwipeRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The default manager is vertical; 1 matches LinearLayoutManager.VERTICAL.
        recyclerView.setHasFixedSize(true);
        //只要是指定RecyclerView的LayoutManager
        layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(VERTICAL_ORIENTATION);
        recyclerView.setLayoutManager(layoutManager);
        // From here on every scroll reaches LoadMoreScrollListener, which triggers load-more and
        // forwards to scrollCallback.
        recyclerView.addOnScrollListener(scrollListener);
        //分割线
        decor = new DividerItemDecoration(context, true);
        recyclerView.addItemDecoration(decor);
    }

    //动态设置LayoutManager,可以是StaggeredGridLayoutManager
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        // The stored field must match the list's manager, because LoadMoreScrollListener reads it
        // to find visible positions.
        this.layoutManager = manager;
        recyclerView.setLayoutManager(layoutManager);
    }

    //动态添加ItemDecoration,如悬停标签ItemDecoration
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    //删除ItemDecoration
    public void removeItemDecoration() {
        // Removes only the default divider from initView, not decorations added through
        // addItemDecoration.
        recyclerView.removeItemDecoration(decor);
    }

    //设置上拉加载更多功能是否可用：
    public void setPullLoadMoreEnable(boolean enable) {
        // False stops LoadMoreScrollListener from calling loadMore; a load already running is not
        // affected.
        this.pullLoadMoreEnabled = enable;
    }

    //获取上拉是否可以加载功能是否可以，回带true为可以
    public boolean getPullLoadMoreEnable() {
        return pullLoadMoreEnabled;
    }

    //设置下拉刷新是否可用
    public void setPullRefreshEnable(boolean enable) {
        // Disabling the layout blocks only the pull gesture; refresh() can still be called
        // directly.
        swipeRefreshLayout.setEnabled(enable);
    }

    //获取下拉刷新功能是否可用，返回true为可用
    public boolean getPullRefreshEnable() {
        return swipeRefreshLayout.isEnabled();
    }

    //设置加载更多监听器
    public void setLoadMoreListener() {
        // initView has added it already; it is to hear each scroll once.
        recyclerView.removeOnScrollListener(scrollListener);
        // setOnScrollListener fills RecyclerView's single legacy slot, replacing any listener set
        // there before, instead of appending to the list.
        recyclerView.setOnScrollListener(scrollListener);
    }

    //设置刷新加载监听器
    public void setRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        this.refreshLoadMoreListener = listener;
    }

    //刷新操作
    public void refresh() {
        // The flag is set before the listener check, so with no listener it stays true until
        // setRefreshCompleted, blocking both pull refresh and load-more.
        refreshing = true;
        if (refreshLoadMoreListener != null) {
            // The spinner is switched on from the message queue, so onRefresh below runs before
            // setRefreshing(true).
            swipeRefreshLayout.post(new RefreshStartRunnable(this));
            refreshLoadMoreListener.onRefresh();//执行刷新回调方法
        }
    }

    //加载更多操作
    public void loadMore() {
        // Set even with no listener; LoadMoreScrollListener then makes no more requests until
        // setLoadMoreCompleted.
        loadingMore = true;
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onLoadMore();
        }
    }

    //刷新完成
    public void setRefreshCompleted() {
        refreshing = false;
        // The flag clears at once, but RefreshStopRunnable hides the spinner only 500 ms later.
        swipeRefreshLayout.postDelayed(new RefreshStopRunnable(this), 500);
    }

    //加载更多完成
    public void setLoadMoreCompleted() {
        loadingMore = false;
    }

    //设置适配器的方法
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored and the previous one stays in place.
        if (null != adapter) {
            this.adapter = adapter;
            recyclerView.setAdapter(adapter);
        }
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        if (null != adapter) {
            this.adapter = adapter;
            recyclerView.setAdapter(adapter);
        }
    }

    public void setRecyclerViewBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        // Forwarded to the inner list rather than applied to this wrapper.
        recyclerView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setHorizontalFadingEdgeEnabled(boolean enabled) {
        recyclerView.setHorizontalFadingEdgeEnabled(enabled);
    }

    //设置滚动的回调监听器
    public void setOnScrolllistener(OnScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * Exposes the inner views so callers, such as the floating header's listeners, can attach to
     * them directly.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return recyclerView.getItemAnimator();
    }
}
