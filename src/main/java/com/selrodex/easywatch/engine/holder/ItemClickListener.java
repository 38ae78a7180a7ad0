/*
 * Turns a tap on a GenericViewHolder row into a BaseListClickEvent on the default EventBus, tagged
 * with the string given at construction.
 */
package com.selrodex.easywatch.engine.holder;

import android.view.View;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

class ItemClickListener implements View.OnClickListener {
    final GenericViewHolder holder;
    final String tag;

    ItemClickListener(GenericViewHolder holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent event = new BaseListClickEvent();
        // The adapter position is read at click time, so it reflects moves since binding; it can
        // be RecyclerView.NO_POSITION (-1) while a layout is pending.
        event.position = holder.getAdapterPosition();
        event.view = v;
        event.tag = tag;
        EventBus.getDefault().post(event);
    }
}
