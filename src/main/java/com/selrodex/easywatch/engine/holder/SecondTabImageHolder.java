/*
 * Holds one picture cell shown inside a second-tab row. The constructor fixes an id, an int value,
 * a prefix and an index for this holder, and each tap posts a BaseListClickEvent on the default
 * EventBus built from them together with the adapter position.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class SecondTabImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv;

    private long id;
    private int data;
    private int index;

    private String prefix;

    /**
     * These values are set only here and have no setters, so a recycled holder keeps posting the
     * values it was created with.
     */
    public SecondTabImageHolder(View itemView, int data, long id, String tag, int index) {
        super(itemView);

        sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);

        sdv.setOnClickListener(this);

        this.data = data;
        this.index = index;
        this.id = id;
        this.prefix = tag;
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.position = getAdapterPosition();
        // Joined as strings with no separator, e.g. prefix "Hot_", id 42 and index 3 give
        // "Hot_423"; data is the int from the constructor, boxed as an Integer.
        _event.tag = prefix + id + index;
        _event.data = data;

        EventBus.getDefault().post(_event);
    }
}
