/*
 * Renders TopicDetailBean entries into MyQuestionHolder rows from a fixed layout, showing the
 * title, time, two counters and the income. It fills the same fields as the collect list, plus the
 * income line.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.holder.MyQuestionHolder;

import java.util.ArrayList;

public class MyQuestionAdapter extends RecyclerView.Adapter {

	private ArrayList<TopicDetailBean> items;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MyQuestionHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public MyQuestionAdapter(ArrayList<TopicDetailBean> items) {
		this.items = items;
	}

	public MyQuestionHolder createHolder(ViewGroup parent, int viewType) {
		return new MyQuestionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_my_question_item, parent, false));
	}

	public void bindHolder(MyQuestionHolder holder, int position) {
		TopicDetailBean data = items.get(position);
		holder.tv_title.setText(data.title);
		holder.tv_time.setText(data.add_time);
		// reply_num goes under the 视频: prefix in tv_answer_count and comment_num under 评论: in
		// tv_played_count, both turned into text by concatenation.
		holder.tv_answer_count.setText("视频:" + data.reply_num);
		holder.tv_played_count.setText("评论:" + data.comment_num);
		// The income sits between 收益: and 元, so 8 shows as 收益:8元.
		holder.tv_income.setText("收益:" + data.income + "元");
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
