/*
 * Callbacks a drag-and-swipe helper uses to reorder or remove items.
 */
package com.selrodex.easywatch.view.customview.recycleview;

/**
 * item拖拽和滑动的接口定义
 */
public interface ItemTouchListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
