/*
 * Holds a single CheckBox row and posts its new checked state, with the row position, on the
 * default EventBus when the box is tapped.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class TagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CheckBox tv_tag_name;

    public TagHolder(View itemView) {
        super(itemView);
        tv_tag_name = (CheckBox) itemView.findViewById(R.id.tv_tag_name);
        tv_tag_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent event = new BaseListClickEvent();
        event.position = getAdapterPosition();
        // The tag is the same on every screen that uses this holder.
        event.tag = "PublishQuestion_click_tag";
        // A CheckBox toggles before it calls its click listener, so data is the state after the
        // tap.
        event.data = ((CheckBox) v).isChecked();
        EventBus.getDefault().post(event);
    }
}
