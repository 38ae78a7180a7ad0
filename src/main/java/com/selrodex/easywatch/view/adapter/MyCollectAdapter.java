/*
 * Renders TopicDetailBean entries into MyCollectHolder rows from a fixed layout, showing the
 * title, time and two counters. The same bean type also feeds MyQuestionAdapter and
 * MyWatchAdapter, which use different holders and layouts.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.holder.MyCollectHolder;

import java.util.ArrayList;

public class MyCollectAdapter extends RecyclerView.Adapter {

	private ArrayList<TopicDetailBean> items;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MyCollectHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public MyCollectAdapter(ArrayList<TopicDetailBean> items) {
		this.items = items;
	}

	public MyCollectHolder createHolder(ViewGroup parent, int viewType) {
		return new MyCollectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_my_collect_item, parent, false));
	}

	public void bindHolder(MyCollectHolder holder, int position) {
		TopicDetailBean data = items.get(position);
		holder.tv_title.setText(data.title);
		holder.tv_time.setText(data.add_time);
		// String concatenation builds the labels: a reply_num of 3 shows as 视频:3 in
		// tv_answer_count, and comment_num goes under 评论: in tv_played_count.
		holder.tv_answer_count.setText("视频:" + data.reply_num);
		holder.tv_played_count.setText("评论:" + data.comment_num);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
