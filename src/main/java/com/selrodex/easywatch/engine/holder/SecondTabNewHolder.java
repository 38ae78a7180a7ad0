/*
 * Holds the child views of a topic card row and posts a BaseListClickEvent when the row is tapped.
 * The event tag is tagPrefix followed by a fixed suffix, so several screens can share this layout
 * and still tell their taps apart.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class SecondTabNewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv_icon;
    public TextView tv_user_name;
    public TextView tv_time;
    public TextView tv_topic_title;
    public TextView tv_topic_content;
    public TextView tv_video_count;
    public RecyclerView rv_images;

    public SecondTabNewHolder(View itemView,String tagPrefix) {
        super(itemView);
        sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
        tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_topic_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_topic_content = (TextView) itemView.findViewById(R.id.tv_topic_content);
        tv_video_count = (TextView) itemView.findViewById(R.id.tv_video_count);
        rv_images = (RecyclerView) itemView.findViewById(R.id.rv_images);
        // A null tagPrefix is concatenated as the text "null" and does not throw.
        this.tagPrefix=tagPrefix;

        // Only the row itself is registered, so child views such as rv_images post no event of
        // their own from this holder.
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        BaseListClickEvent event = new BaseListClickEvent();
        // Only the root view is registered, so v is always itemView and the check always passes.
        // If that registration changes, the event would be posted with a null tag.
        if (id == itemView.getId()) {
            event.tag = tagPrefix+"click_to_go_to_topic_detail";
        }
        event.view = v;
        event.position = getAdapterPosition();
        EventBus.getDefault().post(event);
    }

    /**
     * The field is declared after its use; Java allows this for instance fields.
     */
    private String tagPrefix;
}
