/*
 * Shows a list of TopicDetailItem entries, each as a cover image, an avatar, a flower count, a
 * play count and an optional title. The RecyclerView callbacks only forward to the public
 * createHolder and bindHolder. Those two methods do the inflating and binding with the concrete
 * holder type, so they can also be called directly.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.TopicDetailItem;
import com.selrodex.easywatch.engine.holder.TopicDetailListHolder;
import com.selrodex.easywatch.utils.FrescoUtils;

import java.util.List;

/**
 * One row per topic item. sortType and tagPrefix are the same for every row and are handed to each
 * holder when it is created.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter {

    private List<TopicDetailItem> items;
    private int sortType;
    private String tagPrefix;

    public TopicDetailAdapter(List<TopicDetailItem> items, int sortType, String tagPrefix) {
        this.items = items;
        this.sortType = sortType;
        this.tagPrefix = tagPrefix;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public TopicDetailListHolder createHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_topic_detail_list_item, parent, false);
        return new TopicDetailListHolder(v,sortType,tagPrefix);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter,
        // whatever the viewType.
        bindHolder((TopicDetailListHolder)holder,position);
    }
    public void bindHolder(TopicDetailListHolder holder, int position){
        TopicDetailItem item=items.get(position);
        FrescoUtils.showImageWithCompress(holder.sdv_cover,item.cover,6);
        FrescoUtils.showImageWithCompress(holder.sdv_icon,item.avatar,5);
        holder.tv_flowers.setText(item.flower+"");
        holder.tv_looked_count.setText(item.play_num);
        // An empty title hides the title view; the else branch sets VISIBLE again because a reused
        // holder may still be hidden from an earlier row.
        if (item.title.equals("")){
            holder.tv_title.setVisibility(View.GONE);
        }else{
            holder.tv_title.setText(item.title);
            holder.tv_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the list is kept by reference, so changes the caller makes to it
        // show up once the adapter is notified.
        return items.size();
    }
}
