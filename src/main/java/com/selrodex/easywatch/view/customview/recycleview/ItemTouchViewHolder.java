/*
 * Lets a view holder react when a drag or swipe starts and ends.
 */
package com.selrodex.easywatch.view.customview.recycleview;

/**
 * item拖拽和滑动状态的反馈接口定义
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
