/*
 * Gives each item edgeSize above and below, doubled at the list's top and bottom edges. Example:
 * with edgeSize 8, the first item gets 16 top and 8 bottom, middle items 8 and 8, and the last 8
 * and 16; in a one-item list only the top doubles, because position 0 wins the if.
 */
package com.selrodex.easywatch.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeItemDecoration extends RecyclerView.ItemDecoration {

    private int edgeSize = 8;

    public EdgeItemDecoration(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        if (position != RecyclerView.NO_POSITION) {
            int top = edgeSize;
            int bottom = edgeSize;
            if (position == 0) {
                top *= 2;
            } else if (position == count - 1) {
                bottom *= 2;
            }
            outRect.set(0, top, 0, bottom);
        }
    }
}
