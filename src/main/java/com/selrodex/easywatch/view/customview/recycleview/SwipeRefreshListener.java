/*
 * Receives the SwipeRefreshLayout pull gesture and calls the owner's refresh only when neither a
 * refresh nor a load-more is running; otherwise the pull is ignored.
 */
package com.selrodex.easywatch.view.customview.recycleview;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新监听事件
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PullToRefreshRecyclerView recyclerView;


    SwipeRefreshListener(PullToRefreshRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onRefresh() {
        //不处于刷新或加载更多状态时才执行刷新
        if (!recyclerView.refreshing && !recyclerView.loadingMore) {
            recyclerView.refresh();
        }
    }
}
