/*
 * Wraps an activity's content so a drag from the left edge slides it away. ViewDragHelper turns
 * touches into DragCallback calls, which record the offset in contentLeft for onLayout. The settle
 * runnable animates a release until the content rests at 0 or at full width, where the activity
 * finishes.
 */
package com.selrodex.easywatch.view.customview.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包着页面内容的布局：从左边缘向右拖动，松手时超过三成宽度或快速滑动则滑出屏幕并关闭页面，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Fraction of the width past which a slow release still finishes: 0.3 of 1000 px is 300 px.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    /**
     * Current left edge of the content; onLayout reads it so a relayout mid-drag keeps the content
     * where the finger left it.
     */
    private int contentLeft;
    /** Moves the released content one animation frame at a time until it settles. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only left-edge drags are tracked, and tryCaptureView refuses every child, so a drag can
        // start only through onEdgeDragStarted.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把页面的内容移进本布局，窗口背景随之移到内容上
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        content.setBackgroundResource(background);
        // The content must leave the decor before addView, because a view that already has a
        // parent cannot be added again.
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void scrollToFinishActivity() {
        // Needs attachToActivity first and a laid-out width; reaching that width finishes the
        // activity in onViewPositionChanged.
        dragHelper.smoothSlideViewTo(content, getWidth(), 0);
        ViewCompat.postOnAnimation(this, settle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enableGesture && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (content != null) {
            content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the width: with width 1080, -20 becomes 0 and 1200
            // becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // isFinishing prevents a second finish when later frames also land at full width.
            if (left >= getWidth() && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Positive xvel is rightward. With width 1000, a slow release at 350 finishes and one
            // at 200 springs back to 0.
            boolean finish = xvel > dragHelper.getMinVelocity() || contentLeft > getWidth() * FINISH_THRESHOLD;
            if (finish) {
                SwipeBackUtils.prepareForSwipeFinish(activity);
            }
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            ViewCompat.postOnAnimation(SwipeBackLayout.this, settle);
        }
    }
}
