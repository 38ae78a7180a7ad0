/*
 * Holds one picture cell. When the picture is tapped it posts the cell's adapter position on the
 * default EventBus, under the prefix given to the constructor joined to a fixed picture-preview
 * tag.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv;

    private String tagPrefix;

    public ImageHolder(View itemView, String tag) {
        super(itemView);
        tagPrefix = tag;

        sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);

        sdv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The event carries no view or data, so a subscriber must look up the picture by position
        // in its own list.
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.position = getAdapterPosition();
        // The prefix names the screen of the list, so only that screen's subscriber takes it.
        _event.tag = tagPrefix + "QuestionDetailActivity_click_to_preview_selected_picture";

        EventBus.getDefault().post(_event);
    }
}
