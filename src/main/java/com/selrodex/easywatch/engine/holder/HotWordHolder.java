/*
 * Holds one hot search word and posts a BaseListClickEvent on the default EventBus, with the row's
 * adapter position and a fixed search-screen tag, whenever the word's text view is tapped.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class HotWordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tv_tag_name;

    public HotWordHolder(View itemView) {
        super(itemView);

        tv_tag_name = (TextView) itemView.findViewById(R.id.tv_tag_name);

        // Only the text view listens, so taps on row padding outside it post nothing.
        tv_tag_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.position = getAdapterPosition();
        _event.tag = "SearchActivity_click_hot_word";
        _event.view = v;

        EventBus.getDefault().post(_event);
    }
}
