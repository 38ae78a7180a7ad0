/*
 * Binds a list of FirstTabBean entries to rows inflated from one fixed layout, each wrapped in a
 * FirstTabHolder that also receives the tag string. onCreateViewHolder and onBindViewHolder
 * forward to createHolder and bindHolder, which load the cover and avatar images through
 * FrescoUtils and copy the text and counters into the holder's views.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.FirstTabBean;
import com.selrodex.easywatch.engine.holder.FirstTabHolder;
import com.selrodex.easywatch.utils.FrescoUtils;

import java.util.ArrayList;

public class FirstTabAdapter extends RecyclerView.Adapter {

	private ArrayList<FirstTabBean> items;
	private String tag;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((FirstTabHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public FirstTabAdapter(ArrayList<FirstTabBean> items, String tag) {
		this.items = items;
		this.tag = tag;
	}

	public FirstTabHolder createHolder(ViewGroup parent, int viewType) {
		return new FirstTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_first_tab_item, parent, false), tag);
	}

	public void bindHolder(FirstTabHolder holder, int position) {
			FirstTabBean data = items.get(position);
			FrescoUtils.showImageWithCompress(holder.sdv_cover, data.cover, 2);
			FrescoUtils.showImageWithCompress(holder.sdv_icon, data.userinfo.avatar, 5);
			holder.tv_title.setText(data.title);
			holder.tv_tag.setText(data.tags);
			holder.tv_desc.setText(data.bewrite);
			holder.tv_views.setText(data.views);
			// Concatenating with an empty string turns these counters into Strings, so setText
			// shows them as text. An int passed to setText would instead be looked up as a
			// resource id.
			holder.tv_videos.setText("" + data.reply_num);
			holder.tv_comments.setText("" + data.comment_num);
			holder.tv_flowers.setText("" + data.flower);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
