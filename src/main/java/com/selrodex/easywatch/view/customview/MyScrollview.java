/*
 * A NestedScrollView that takes a gesture away from its children once the finger has moved
 * vertically further than the system touch slop, so a drag that starts on a child still scrolls.
 * Horizontal position is recorded but never decides interception.
 */
package com.selrodex.easywatch.view.customview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 功能：自定义scrollView，拦截 ScrollView 的 onInterceptTouchEvent 方法，来判断当手指纵向滑动的距离大于 touchSlop 时，
 * 我们就判定用户的意图就是滑动，那么此时就不应该将 Touch 事件交给孩子处理了，因此我们直接返回 true ，来对 Touch 事件进行拦截。
 */
public class MyScrollview extends NestedScrollView {
    /**
     * Per-device distance in pixels that a touch must travel before it counts as a scroll.
     */
    private int touchSlop;
    private int downX, downY;

    public MyScrollview(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getRawY();
                // Raw screen coordinates are compared: with a slop of 8, moving from y 400 to 409
                // intercepts, while stopping at 408 leaves the event with the child.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
