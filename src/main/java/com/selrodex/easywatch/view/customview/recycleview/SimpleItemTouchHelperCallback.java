/*
 * Configures ItemTouchHelper so items can be dragged after a long press and swiped away. Moves and
 * dismissals go to an ItemTouchListener that owns the data. Grid layouts allow drag in four
 * directions and no swipe; other layouts allow vertical drag and horizontal swipe. During a swipe
 * the row fades with distance. View holders that implement ItemTouchViewHolder are told when a
 * drag or swipe begins and when it ends, and clearView restores full opacity.
 */
package com.selrodex.easywatch.view.customview.recycleview;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 滑动删除和拖拽的item回调
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener listener;

    /**
     * Fully opaque; the starting point of the swipe fade and the value restored in clearView.
     */
    public static final float ALPHA_FULL = 1.0f;

    //构造函数，传入ItemTouchListener接口的对象
    public SimpleItemTouchHelperCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    //重写父类的方法，返回为true，则item可以被拖拽
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //返回true，则item可以被滑动
        return true;
    }

    /**
     * 获取移动标识：
     * 网格布局可以上下左右拖拽，不可滑动；
     * 其他布局可以上下拖拽，向开始和结束方向滑动
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // StaggeredGridLayoutManager is not a GridLayoutManager, so staggered grids get the list
        // flags below.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    //拖拽item交换数据
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types cannot swap; returning false leaves the dragged item where
        // it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //调用ItemTouchListener的onItemMove方法,该方法在接口的实现类里实现
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    //滑动item删除数据
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so a swipe either way dismisses the item.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    //自定义动画
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {//滑动状态
            // With a width of 400 and dX of -100, alpha is 1 - 0.25 = 0.75, and it reaches 0 at a
            // full-width swipe. The translation is set here because super is skipped in this
            // state.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    //item被拖拽或滑动选中时通知ViewHolder
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state means a gesture ended, which is reported through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemTouchHelperViewHolder = (ItemTouchViewHolder) viewHolder;
                itemTouchHelperViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    //清除效果，恢复原样
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The swipe fade changed the alpha, so it is reset here before the holder's own cleanup.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemTouchHelperViewHolder = (ItemTouchViewHolder) viewHolder;
            itemTouchHelperViewHolder.onItemClear();
        }
    }
}
