/*
 * Posted by setRefreshCompleted with a 500 ms delay to turn off the owner's SwipeRefreshLayout
 * spinner.
 */
package com.selrodex.easywatch.view.customview.recycleview;

/**
 * 刷新事件结束
 */
class RefreshStopRunnable implements Runnable {

    final PullToRefreshRecyclerView recyclerView;

    RefreshStopRunnable(PullToRefreshRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void run() {

        recyclerView.swipeRefreshLayout.setRefreshing(false);
    }
}
