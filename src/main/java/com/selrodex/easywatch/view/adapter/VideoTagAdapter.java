/*
 * Shows each VideoTagBean as a checkable tag whose text is the tag name and whose checked state
 * follows isChecked. Creation and binding live in createTagHolder and bindTagHolder, which the two
 * RecyclerView overrides call.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.engine.holder.TagHolder;

import java.util.ArrayList;

public class VideoTagAdapter extends RecyclerView.Adapter {

    private ArrayList<VideoTagBean> tags;

    public VideoTagAdapter(ArrayList<VideoTagBean> tags) {
        this.tags = tags;
    }

    public TagHolder createTagHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_tag_item, parent, false));
    }

    public void bindTagHolder(TagHolder holder, int position) {
        holder.tv_tag_name.setText(tags.get(position).name);
        // The checked state is set on every bind, true or false, so a reused holder never keeps
        // the previous tag's state.
        holder.tv_tag_name.setChecked(tags.get(position).isChecked);

    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagHolder((TagHolder) holder, position);
    }
}
