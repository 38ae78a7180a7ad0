/*
 * Sets horizontal and bottom offsets for list or grid items. The column, position % spanCount,
 * decides whether an item gets the full start or end spacing at the outer edges or half of each
 * between columns.
 */
package com.selrodex.easywatch.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int startSpacing;
    private int endSpacing;
    private int topSpacing;
    private int bottomSpacing;

    public SpacingItemDecoration(int spacing, int spanCount) {
        // The four-value constructor sets spanCount to 1, so it is overwritten here afterwards.
        this(spacing, spacing, spacing, spacing);
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    public SpacingItemDecoration(int startSpacing, int endSpacing, int topSpacing,
                                 int bottomSpacing) {
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        // One column unless the two-value constructor gives another count.
        this.spanCount = 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            int startOffset, endOffset;
            // Position 0 already satisfies the modulo test. Example: spanCount 3, start and end
            // 12: column 0 gets 12 and 6, column 1 gets 6 and 6, column 2 gets 6 and 12. With
            // spanCount 1 every item takes the first branch.
            if (position == 0 || position % spanCount == 0) { // first column
                startOffset = startSpacing;
                endOffset = endSpacing / 2;
            } else if (position % spanCount == spanCount - 1) { // last column
                startOffset = startSpacing / 2;
                endOffset = endSpacing;
            } else {
                startOffset = startSpacing / 2;
                endOffset = endSpacing / 2;
            }
            // The top offset is always 0; each item gets bottomSpacing below it.
            outRect.set(startOffset, 0, endOffset, bottomSpacing);
        }
    }

    /**
     * The offset at the outer edges: the start of the first column and the end of the last.
     */
    public void setEdgeSpacing(int edgeSpacing) {
        setStartSpacing(edgeSpacing);
        setEndSpacing(edgeSpacing);
    }

    /**
     * Changes to these values apply from the next offset pass.
     */
    public int getStartSpacing() {
        return startSpacing;
    }

    public void setStartSpacing(int startSpacing) {
        this.startSpacing = startSpacing;
    }

    public int getEndSpacing() {
        return endSpacing;
    }

    public void setEndSpacing(int endSpacing) {
        this.endSpacing = endSpacing;
    }

    public int getTopSpacing() {
        return topSpacing;
    }

    public void setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    public int getBottomSpacing() {
        return bottomSpacing;
    }

    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

}
