/*
 * Binds one row of the user's collect list and reports both taps and long presses on the row as
 * BaseListClickEvent posts on the default EventBus. Each carries the tapped view and adapter
 * position, with a different tag for each gesture, so a subscriber can tell a tap from a long
 * press.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class MyCollectHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView tv_time;
    public TextView tv_title;
    public TextView tv_answer_count;
    public TextView tv_played_count;

    /**
     * The same object as itemView, kept for the id comparisons in both handlers.
     */
    private View rootView;

    public MyCollectHolder(View itemView) {
        super(itemView);

        rootView = itemView;

        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_answer_count = (TextView) itemView.findViewById(R.id.tv_answer_count);
        tv_played_count = (TextView) itemView.findViewById(R.id.tv_played_count);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.view = v;
        _event.position = getAdapterPosition();

        // v can only be the row, so the tag is always set; a null tag would result only for a view
        // with a different id.
        if (v.getId() == rootView.getId()) {
            _event.tag = "MyCollect_click_to_go_to_question_detail";
        }

        EventBus.getDefault().post(_event);
    }

    @Override
    public boolean onLongClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.view = v;
        _event.position = getAdapterPosition();

        // Same check as in onClick, giving the long-press tag instead, so one subscriber can
        // branch on the tag alone.
        if (v.getId() == rootView.getId()) {
            _event.tag = "MyCollect_long_click";
        }

        EventBus.getDefault().post(_event);

        // Consumed, so no normal click (and no detail page) follows the long press.
        return true;
    }
}
