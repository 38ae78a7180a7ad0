/*
 * Posts a BaseListClickEvent on the default EventBus for a long press on a GenericViewHolder row,
 * carrying the row's position, the pressed view and the fixed tag.
 */
package com.selrodex.easywatch.engine.holder;

import android.view.View;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

class ItemLongClickListener implements View.OnLongClickListener {
    final GenericViewHolder holder;
    final String tag;

    ItemLongClickListener(GenericViewHolder holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseListClickEvent event = new BaseListClickEvent();
        event.position = holder.getAdapterPosition();
        event.view = v;
        event.tag = tag;
        EventBus.getDefault().post(event);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
