/*
 * Lists SearchBean results and highlights the current keyword, through the holder's
 * setTextWithKeyword, in the question title and in a joined list of the entry's video titles. The
 * keyword starts empty, changes only through setKeyword and is read at bind time. After changing
 * it, rows that are already visible update only once they are bound again.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.SearchBean;
import com.selrodex.easywatch.engine.holder.SearchHolder;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter {

	private ArrayList<SearchBean> items;
	private String keyword = "";

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((SearchHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public SearchAdapter(ArrayList<SearchBean> items) {
		this.items = items;
	}

	public SearchHolder createHolder(ViewGroup parent, int viewType) {
		// With a null parent, the layout_width and layout_height attributes on the row's root in
		// XML are not applied.
		return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_search_item, null));
	}

	public void bindHolder(SearchHolder holder, int position) {
		SearchBean data = items.get(position);
		holder.tv_question_title.setTextWithKeyword(data.title, keyword);
		holder.tv_played_count.setText(data.play_num);
		// data.list must be non-null. An empty list hides the video titles, and the other branch
		// restores VISIBLE because holders are reused.
		if(data.list.size() == 0) {
			holder.tv_video_title.setVisibility(View.GONE);
		} else {
			holder.tv_video_title.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			// Each title is wrapped in 【】, and every title except the last is followed by a
			// newline. Titles A and B therefore give 【A】\n【B】, with no trailing line break.
			for (int i = 0; i < data.list.size(); i++) {
				if(i != data.list.size() - 1) {
					sb.append("【" + data.list.get(i).title + "】\n");
				} else {
					sb.append("【" + data.list.get(i).title + "】"); 
				}
			}
			holder.tv_video_title.setTextWithKeyword(sb.toString(), keyword);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
