/*
 * Contract for screens that a left-edge drag can close, exposing their SwipeBackLayout.
 */
package com.selrodex.easywatch.view.customview.swipebacklayout;

/**
 * 支持从左边缘拖动关闭的页面
 */
public interface SwipeBackCapable {

    SwipeBackLayout getSwipeBackLayout();

    /**
     * 开启或关闭左边缘拖动关闭
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * 把页面滑出屏幕并关闭
     */
    void scrollToFinishActivity();
}
