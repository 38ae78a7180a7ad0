/*
 * Holds an icon, name and count for one row of a list. A tap on the row posts a BaseListClickEvent
 * with the row's adapter position on the default EventBus.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class ThirdTabItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iv_icon;
    public TextView tv_item_name;
    public TextView tv_count;

    public ThirdTabItemVH(View itemView) {
        super(itemView);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent event = new BaseListClickEvent();
        event.view = v;
        event.position = getAdapterPosition();
        // Every row posts the same tag, so subscribers can only tell rows apart by position, which
        // may be -1 if the row is tapped while a layout is pending.
        event.tag = "click_fourth_tab_item";
        EventBus.getDefault().post(event);
    }
}
