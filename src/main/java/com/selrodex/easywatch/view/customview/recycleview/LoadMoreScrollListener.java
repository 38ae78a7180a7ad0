/*
 * Watches the wrapped list's scrolling and asks the owning PullToRefreshRecyclerView to load more
 * when the last visible item reaches the adapter's end while scrolling down. It reads the owner's
 * layoutManager, adapter and state flags directly. It forwards every scroll and state change to
 * the owner's optional scroll callback.
 */
package com.selrodex.easywatch.view.customview.recycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 加载更多功能的实现
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final PullToRefreshRecyclerView recyclerView;

    LoadMoreScrollListener(PullToRefreshRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        int lastPosition = -1;
        int firstPosition = -1;

        //得到最后可见的一个item位置和第一个可见的是第几个位置
        if (recyclerView.layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so grids take this branch; other
            // layout managers leave both positions at -1.
            lastPosition = ((LinearLayoutManager) recyclerView.layoutManager).findLastVisibleItemPosition();
            firstPosition = ((LinearLayoutManager) recyclerView.layoutManager).findFirstVisibleItemPosition();
        } else if (recyclerView.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.layoutManager;
            int[] last = layoutManager.findLastCompletelyVisibleItemPositions(null);
            int[] first = layoutManager.findFirstVisibleItemPositions(null);
            // Only the first and last spans are compared, and the larger is kept: spans ending at
            // [8, 9] give 9.
            lastPosition = last[last.length - 1] > last[0] ? last[last.length - 1] : last[0];
            firstPosition = first[0];
        }

        //获取item的总数量
        int itemCount = recyclerView.adapter.getItemCount();

        //滑动到达底部触发事件
        if (recyclerView.pullLoadMoreEnabled && (lastPosition >= (itemCount - 1))) {
            // A positive dy means the list moved toward its end. Because loadingMore stays true
            // until setLoadMoreCompleted, further scrolls at the bottom do not request again.
            if (!recyclerView.loadingMore && !recyclerView.refreshing && (dy > 0)) {//不处于刷新状态则执行
                recyclerView.loadMore();//调用执行上拉加载更多的方法
            }
        }
        //scrollCallback方法的实现
        if (recyclerView.scrollCallback != null) {
            recyclerView.scrollCallback.onScrolled(rv, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        if (recyclerView.scrollCallback != null) {
            recyclerView.scrollCallback.onScrollStateChanged(rv, newState);
        }
    }
}
