/*
 * Posted by refresh() to turn on the owner's SwipeRefreshLayout spinner from the UI message queue.
 */
package com.selrodex.easywatch.view.customview.recycleview;

/**
 * 刷新事件开始
 */
class RefreshStartRunnable implements Runnable {

    final PullToRefreshRecyclerView recyclerView;

    RefreshStartRunnable(PullToRefreshRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void run() {

        recyclerView.swipeRefreshLayout.setRefreshing(true);
    }
}
