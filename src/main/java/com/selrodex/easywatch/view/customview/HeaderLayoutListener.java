/*
 * Waits for the floating header's first layout with a positive height, then unregisters itself and
 * inserts a header item decoration at index 0 of the wrapped RecyclerView. The decoration's height
 * is the measured header height, plus its top and bottom margins when the header's includeMargins
 * flag is set.
 */
package com.selrodex.easywatch.view.customview;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

/**
 * 悬角标的布局监听器
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FloatingHeaderView header;
    final PullToRefreshRecyclerView recyclerView;


    HeaderLayoutListener(FloatingHeaderView header, PullToRefreshRecyclerView recyclerView) {
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        //1. 获取悬角标的高度
        int headerHeight = header.getHeight();
        // A layout pass that reports zero height is skipped, so the listener stays registered and
        // retries on the next global layout.
        if (headerHeight > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//SDK 4.1以上则可以使用新方法
                header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            //需要时计入上下外边距
            if (header.includeMargins) {
                // The cast requires the header's layout params to be MarginLayoutParams; any other
                // type throws ClassCastException.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
                headerHeight = headerHeight + mlp.topMargin;//加上悬标角的topmargin
                headerHeight = headerHeight + mlp.bottomMargin;//加上悬标角的bottomMargin
            }
            //3. 添加悬角标
            recyclerView.getRecyclerView().addItemDecoration(header.new HeaderDecoration(recyclerView.getRecyclerView().getLayoutManager(), headerHeight), 0);
        }
    }
}
