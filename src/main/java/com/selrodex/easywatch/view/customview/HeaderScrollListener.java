/*
 * Keeps the floating header in step with the list: each scroll adds dy to the header's running
 * scrollDistance and shifts it up by that total, so 30 then 20 gives -50.
 */
package com.selrodex.easywatch.view.customview;

import android.support.v7.widget.RecyclerView;

/**
 *  悬角标的滚动监听
 */
class HeaderScrollListener extends RecyclerView.OnScrollListener {

    final FloatingHeaderView header;

    HeaderScrollListener(FloatingHeaderView header) {
        this.header = header;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        header.scrollDistance += dy;
        header.setTranslationY(-header.scrollDistance);
    }
}
