/*
 * Reserves room above a RecyclerView's first row for a header view floating over the list.
 * HeaderDecoration, an inner class bound to a FloatingHeaderView, takes the layout manager and the
 * header height. On every layout pass it pushes each first-row item down by that height.
 */
package com.selrodex.easywatch.view.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 悬角标：浮在列表上方，随列表滚动移出。HeaderDecoration在第一行上方留出它的高度。
 */
public class FloatingHeaderView extends FrameLayout {

    /**
     * 留出的高度是否计入上下外边距
     */
    boolean includeMargins;

    /**
     * 列表累计滚动的距离
     */
    int scrollDistance;

    public FloatingHeaderView(Context context) {
        super(context);
    }

    public FloatingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在第一行（网格为第一排）上方留出悬角标的高度
     */
    class HeaderDecoration extends RecyclerView.ItemDecoration {

        private final RecyclerView.LayoutManager layoutManager;
        private final int headerHeight;

        HeaderDecoration(RecyclerView.LayoutManager layoutManager, int headerHeight) {
            this.layoutManager = layoutManager;
            this.headerHeight = headerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A grid of 3 spans offsets positions 0, 1 and 2 but not 3; any other layout manager
            // keeps 1, so only position 0 moves.
            int firstRow = 1;
            if (layoutManager instanceof GridLayoutManager) {
                firstRow = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                firstRow = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            // NO_POSITION is -1, which would pass the bound check, so views without an adapter
            // position get no offset.
            if (position != RecyclerView.NO_POSITION && position < firstRow) {
                outRect.top = headerHeight;
            }
        }
    }
}
