/*
 * Reserves the divider drawable's height below each list row and draws the divider there,
 * optionally skipping the adapter's last item. The drawable is inset by the vertical scrollbar
 * width and by leftMargin and rightMargin. The strip left of it is filled with paint, which is
 * transparent until setColor.
 */
package com.selrodex.easywatch.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrodex.easywatch.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private Paint paint;

    /**
     * When false, the last adapter item gets neither the offset nor the divider.
     */
    private boolean drawLastItem = true;

    private int leftMargin = 0;

    private int rightMargin = 0;

    public DividerItemDecoration(Context context, boolean drawLastItem) {
        this(context, R.drawable.default_divider_bg, drawLastItem);
    }

    public DividerItemDecoration(Context context, int drawableId, boolean drawLastItem) {
        divider = context.getResources().getDrawable(drawableId);
        this.drawLastItem = drawLastItem;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // getChildCount covers only attached views; like getItemOffsets, the divider is left out
        // only under the adapter's last item.
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!drawLastItem && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits just below the child's bottom margin, in the space getItemOffsets
            // reserved. Example: bottom 200, bottomMargin 4, intrinsic height 2 gives top 204 and
            // bottom 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            int width = parent.getVerticalScrollbarWidth();
            // Example: width 1080, no padding, scrollbar 0, leftMargin 48, rightMargin 0 gives
            // bounds 48 to 1080.
            divider.setBounds(left + width + leftMargin, top, right - width - rightMargin, bottom);
            divider.draw(c);
            // Fills only the leftMargin strip; the right margin area is left undrawn.
            c.drawRect(left + width, top, left + width + leftMargin, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // itemPosition is compared with the adapter's last index, so only the final item loses the
        // offset when drawLastItem is false.
        int count = parent.getAdapter().getItemCount();
        if (drawLastItem) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else if (itemPosition != count - 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
        else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Margins are in canvas pixels and apply from the next draw.
     */
    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int margin) {
        rightMargin = margin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int margin) {
        leftMargin = margin;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
