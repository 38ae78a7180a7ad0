/*
 * Renders MyAnswerBean rows into MyAnswerHolder views from a fixed layout, showing the title,
 * income, time and two counters. Row creation and binding go through createHolder and bindHolder.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.MyAnswerBean;
import com.selrodex.easywatch.engine.holder.MyAnswerHolder;

import java.util.ArrayList;

public class MyAnswerAdapter extends RecyclerView.Adapter {

	private ArrayList<MyAnswerBean> items;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MyAnswerHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public MyAnswerAdapter(ArrayList<MyAnswerBean> items) {
		this.items = items;
	}

	public MyAnswerHolder createHolder(ViewGroup parent, int viewType) {
		return new MyAnswerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_my_answer_item, parent, false));
	}

	public void bindHolder(MyAnswerHolder holder, int position) {
		MyAnswerBean data = items.get(position);
		holder.tv_title.setText(data.title);
		// The income is placed between the 收益: prefix and the 元 suffix, so a value of 12.5 shows
		// as 收益:12.5元.
		holder.tv_income.setText("收益:" + data.income + "元");
		holder.tv_time.setText(data.add_time);
		// tv_answer_count receives reply_num under the 视频: prefix, and tv_played_count receives
		// comment_num under 评论:.
		holder.tv_answer_count.setText("视频:" + data.reply_num);
		holder.tv_played_count.setText("评论:" + data.comment_num);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
