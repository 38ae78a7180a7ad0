/*
 * Shows TopicDetailSimpleBean entries as a title, a description and a one-line summary built from
 * a format resource. The tag string is passed unchanged to every holder when it is created. The
 * RecyclerView callbacks delegate to the public createHolder and bindHolder.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.TopicDetailSimpleBean;
import com.selrodex.easywatch.engine.holder.TopicSimpleListHolder;

import java.util.List;

public class TopicSimpleAdapter extends RecyclerView.Adapter {

    private List<TopicDetailSimpleBean> items;
    private String tag;

    public TopicSimpleAdapter(List<TopicDetailSimpleBean> beans, String tag) {
        this.items = beans;
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TopicSimpleListHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_topic_detail_simple_list_item, parent, false);
        return new TopicSimpleListHolder(v, tag);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopicSimpleListHolder) holder, position);
    }

    public void bindHolder(TopicSimpleListHolder holder, int position) {
        TopicDetailSimpleBean bean = items.get(position);
        holder.title.setText(bean.title);
        holder.content.setText(bean.bewrite);
        // topic_item_desc is formatted with views, flower_num and add_time in that order, so the
        // resource's placeholders must follow the same order and types.
        String desc = AppEngine.getInstance().getApplicationContext().getString(R.string.topic_item_desc, bean.views, bean.flower_num, bean.add_time);
        holder.desc.setText(desc);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is supplied.
        return null == items ? 0 : items.size();
    }
}
