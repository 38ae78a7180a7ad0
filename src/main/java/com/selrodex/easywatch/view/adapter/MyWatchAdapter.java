/*
 * Renders TopicDetailBean entries into MyWatchHolder rows from a fixed layout, showing the title,
 * time and two counters. A bell icon is also set from the entry's new_status flag.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.holder.MyWatchHolder;

import java.util.ArrayList;

public class MyWatchAdapter extends RecyclerView.Adapter {

	private ArrayList<TopicDetailBean> items;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MyWatchHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public MyWatchAdapter(ArrayList<TopicDetailBean> items) {
		this.items = items;
	}

	public MyWatchHolder createHolder(ViewGroup parent, int viewType) {
		return new MyWatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_my_watch_item, parent, false));
	}

	public void bindHolder(MyWatchHolder holder, int position) {
		TopicDetailBean data = items.get(position);
		holder.tv_title.setText(data.title);
		holder.tv_time.setText(data.add_time);
		holder.tv_answer_count.setText("视频:" + data.reply_num);
		holder.tv_played_count.setText("评论:" + data.comment_num);
		// A new_status of 0 shows the un_lingdang image and 1 shows the lingdang image. Any other
		// value leaves the icon untouched, so a recycled holder keeps whatever icon its previous
		// row had.
		if(data.new_status == 0) {
			holder.iv_lingdang.setImageResource(R.mipmap.icon_gerenzhongxin_un_lingdang);
		} else if(data.new_status == 1) {
			holder.iv_lingdang.setImageResource(R.mipmap.icon_gerenzhongxin_lingdang);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
