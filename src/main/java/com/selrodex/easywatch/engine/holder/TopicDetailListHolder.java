/*
 * Holds a cover, an avatar, counts and a title for one row of a topic's list. The avatar and the
 * whole row share one listener. onClick builds the tag from cameFrom, the page index given at
 * construction and a suffix chosen by which view was tapped, then posts the event with the adapter
 * position.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class TopicDetailListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv_cover;
    public SimpleDraweeView sdv_icon;
    public TextView tv_looked_count;
    public TextView tv_flowers;
    public TextView tv_title;

    public TopicDetailListHolder(View itemView, int position, String cameFrom) {
        super(itemView);
        // pagePosition is the index passed in by the creator and is fixed for the holder's life;
        // it is separate from the adapter position taken at click time.
        this.pagePosition = position;
        this.cameFrom = cameFrom;
        sdv_cover = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cover);
        sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
        tv_looked_count = (TextView) itemView.findViewById(R.id.tv_looked_count);
        tv_flowers = (TextView) itemView.findViewById(R.id.tv_flowers);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);

        // The avatar has its own listener, so a tap on it is handled there and does not also fire
        // the row's click.
        sdv_icon.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent event = new BaseListClickEvent();
        event.view = v;
        event.position=getAdapterPosition();
        switch (v.getId()) {
            case R.id.sdv_icon:
                // With cameFrom "topic" and pagePosition 2 this gives
                // "topic2click_to_go_to_home_page".
                event.tag =cameFrom+pagePosition+"click_to_go_to_home_page";
                break;
            // Covers the row view itself, which is the only other registered view.
            default:
                event.tag = cameFrom+pagePosition+"click_to_go_to_video_page";
                break;
        }
        EventBus.getDefault().post(event);
    }

    private int pagePosition;
    private String cameFrom;
}
