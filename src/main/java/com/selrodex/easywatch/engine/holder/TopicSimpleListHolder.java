/*
 * Holds the title, content and description views of a plain topic row. A tap on the row posts a
 * BaseListClickEvent tagged with the row's prefix plus a fixed suffix.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class TopicSimpleListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView title;
    public TextView content;
    public TextView desc;

    /**
     * tagPrefix is kept, so the same layout can post distinct tags per screen.
     */
    public TopicSimpleListHolder(View itemView,String tagPrefix) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        content = (TextView) itemView.findViewById(R.id.tv_content);
        desc = (TextView) itemView.findViewById(R.id.tv_desc);
        this.tagPrefix=tagPrefix;
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Writes a debug log line on every tap.
        Log.d("orange", "onClick() called with: v = [" + v + "]");
        int id = v.getId();
        BaseListClickEvent event = new BaseListClickEvent();
        event.view = v;
        event.position = getAdapterPosition();

        // Only itemView is registered, so this always matches; if other views were registered,
        // their taps would be posted with a null tag.
        if (id == itemView.getId()) {
            event.tag = tagPrefix+"click_to_go_to_topic_detail";
        }
        EventBus.getDefault().post(event);
    }

    private String tagPrefix;
}
