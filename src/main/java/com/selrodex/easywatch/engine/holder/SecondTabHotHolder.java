/*
 * Binds one second-tab hot-topic row: author icon, name, time, title, content, counts and a nested
 * picture list. Taps on the icon and on the row are turned into BaseListClickEvent posts on the
 * default EventBus with the tapped view and the adapter position. The tag is the constructor's
 * prefix joined to a fixed action name, so different screens can share this holder and subscribe
 * to their own tags.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class SecondTabHotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv_icon;
    public TextView tv_user_name;
    public TextView tv_time;

    public TextView tv_topic_title;
    public TextView tv_topic_content;

    public TextView tv_looked_count;
    public TextView tv_hua_count;

    /**
     * Nested list for the topic's pictures; this holder sets no listener on it, so taps there
     * don't reach this onClick.
     */
    public RecyclerView rv_images;

    private String tagPrefix;

    public SecondTabHotHolder(View itemView, String tag) {
        super(itemView);

        tagPrefix = tag;

        sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
        tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_topic_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_topic_content = (TextView) itemView.findViewById(R.id.tv_topic_content);
        tv_looked_count = (TextView) itemView.findViewById(R.id.tv_looked_count);
        tv_hua_count = (TextView) itemView.findViewById(R.id.tv_hua_count);
        rv_images = (RecyclerView) itemView.findViewById(R.id.rv_images);

        sdv_icon.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.view = v;
        _event.position = getAdapterPosition();

        // Only the icon and the row are registered, so the default branch is the row; e.g. prefix
        // "Hot_" gives "Hot_click_to_go_to_home_page" for the icon and
        // "Hot_click_to_go_to_topic_detail" for the row.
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
