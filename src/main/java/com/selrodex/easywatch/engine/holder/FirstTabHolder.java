/*
 * Binds one first-tab list row and reports taps as events instead of handling them itself. The
 * constructor looks up the cover, icon and text views by id and registers itself for taps on the
 * icon and on the whole row. onClick builds a BaseListClickEvent with the tapped view and adapter
 * position, chooses a tag from the view id, and posts it on the default EventBus. The tag is the
 * prefix passed to the constructor joined to a fixed action name, so several screens can reuse
 * this holder and each subscribe only to its own tags.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class FirstTabHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv_cover;
    public SimpleDraweeView sdv_icon;

    public TextView tv_title;
    public TextView tv_tag;
    public TextView tv_desc;
    public TextView tv_videos;
    public TextView tv_views;
    public TextView tv_flowers;
    public TextView tv_comments;

    /**
     * Prepended to every tag this holder posts; a null prefix would put the text "null" at the
     * front of each tag.
     */
    private String tagPrefix;

    public FirstTabHolder(View itemView, String tag) {
        super(itemView);

        sdv_cover = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cover);
        sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);

        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);

        tv_videos = (TextView) itemView.findViewById(R.id.tv_videos);
        tv_views = (TextView) itemView.findViewById(R.id.tv_views);
        tv_flowers = (TextView) itemView.findViewById(R.id.tv_flowers);
        tv_comments = (TextView) itemView.findViewById(R.id.tv_comments);

        tagPrefix = tag;

        sdv_icon.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.view = v;
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) while an update is pending or after
        // the item is removed, so subscribers should check it before indexing their data.
        _event.position = getAdapterPosition();

        // Only the icon and the row are registered, so any id other than the icon's is the row
        // itself; e.g. prefix "Home_" gives "Home_click_to_go_to_home_page" for the icon and
        // "Home_click_to_go_to_topic_detail" for the row.
        switch (v.getId()) {
            case R.id.sdv_icon:
                _event.tag = tagPrefix + "click_to_go_to_home_page";
                break;
            default:
                _event.tag = tagPrefix + "click_to_go_to_topic_detail";
                break;
        }

        EventBus.getDefault().post(_event);
    }
}
