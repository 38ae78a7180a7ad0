/*
 * A TextView that switches between a collapsed line limit and unlimited lines on each click. The
 * collapsed limit is read at construction and updated by setMaxLines. The view registers itself as
 * its own click listener, calls any listener set by the caller, then toggles.
 */
package com.selrodex.easywatch.view.customview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class SimpleExpandTextView extends TextView implements View.OnClickListener {

    private int collapsedLines;
    private OnClickListener userClickListener;

    public SimpleExpandTextView(Context context) {
        this(context, null);
    }

    public SimpleExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpand();
    }

    /**
     * 初始化
     */
    private void initExpand() {
        collapsedLines = getMaxLines();
        super.setOnClickListener(this);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        collapsedLines = maxlines;
    }

    @Override
    public int getMaxLines() {
        // Before Jelly Bean the limit is read by reflection from the superclass field; if that
        // fails the value is Integer.MAX_VALUE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? super.getMaxLines() : readIntField("mMaximum");
    }

    /**
     * 展开或收起
     *
     * @param expending 是否展开
     */
    private void applyExpanded(boolean expending) {
        if (expending) {
            super.setMaxLines(Integer.MAX_VALUE);
        } else {
            super.setMaxLines(collapsedLines);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Stores the caller's listener instead of replacing this view as the click handler, so
        // toggling keeps working.
        this.userClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (userClickListener != null) userClickListener.onClick(view);
        toggle();
    }

    /**
     * 点击时切换展开/收起
     */
    private void toggle() {
        // A limit equal to the collapsed one means collapsed, so the view expands: with 3 lines, a
        // click sets MAX_VALUE and the next click restores 3.
        if (collapsedLines == getMaxLines()) {
            super.setMaxLines(Integer.MAX_VALUE);
        } else {
            super.setMaxLines(collapsedLines);
        }
    }

    private int readIntField(String fieldName) {
        int value = Integer.MAX_VALUE;
        try {
            Field field = getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.getInt(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
