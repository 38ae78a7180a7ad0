/*
 * Shows SecondTabBean topics in one of two row styles, fixed for the whole adapter by the type
 * given at construction: 0 selects the hot layout and holder, 1 the new layout and holder.
 * getItemViewType returns that type for every position, so onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder, switching on the same field, can cast to it. Each row
 * that has images gets a nested horizontal RecyclerView whose SecondTabImageAdapter receives the
 * row position, classId, tag and type.
 */
package com.selrodex.easywatch.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.SecondTabBean;
import com.selrodex.easywatch.engine.holder.SecondTabHotHolder;
import com.selrodex.easywatch.engine.holder.SecondTabNewHolder;
import com.selrodex.easywatch.utils.FrescoUtils;

import java.util.ArrayList;

public class SecondTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<SecondTabBean> items;
	/**
	 * Must be TYPE_HOT or TYPE_NEW. For any other value, onCreateViewHolder returns null and
	 * onBindViewHolder fills nothing.
	 */
	private int type;
	/**
	 * Set from the parent on each onCreateViewHolder call and read later by onBindViewHolder to
	 * build the nested layout managers.
	 */
	private Context context;
	
	private static final int TYPE_HOT = 0;
	private static final int TYPE_NEW = 1;
	private String tag;
	/**
	 * Only passed on to each nested SecondTabImageAdapter.
	 */
	private long classId;
	
	public SecondTabAdapter(ArrayList<SecondTabBean> items, int type, String tag, long classId) {
		this.items = items;
		this.type = type;
		this.tag = tag;
		this.classId = classId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		context = parent.getContext();
		switch (viewType) {
		case TYPE_HOT:
			holder = new SecondTabHotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flag_second_tab_list_hot_item, parent, false), tag);
			break;
		case TYPE_NEW:
			holder = new SecondTabNewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flag_second_tab_list_new_item, parent, false), tag);
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The switch reads the type field rather than holder.getItemViewType(). The two agree
		// because getItemViewType returns type for every position.
		SecondTabBean data = items.get(position);
		switch (type) {
		case TYPE_HOT:
			SecondTabHotHolder hotHolder = (SecondTabHotHolder) holder;
			FrescoUtils.showImageWithCompress(hotHolder.sdv_icon, data.avatar, 5);
			hotHolder.tv_user_name.setText(data.nickname);
			hotHolder.tv_time.setText(data.add_time);
			hotHolder.tv_topic_title.setText(data.title);
			hotHolder.tv_topic_content.setText(data.bewrite);
			// Hot rows show the flower and play_num counts, while new rows show reply_num instead.
			hotHolder.tv_hua_count.setText("" + data.flower);
			hotHolder.tv_looked_count.setText("" + data.play_num);
			// Null or empty image lists hide the nested list. Otherwise it is made visible again,
			// because a recycled holder may still be GONE from an earlier row. A new layout
			// manager and image adapter are built on every bind and replace the previous row's.
			if(data.images == null || data.images.size() == 0) {
				hotHolder.rv_images.setVisibility(View.GONE);
			} else {
				hotHolder.rv_images.setVisibility(View.VISIBLE);
				hotHolder.rv_images.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
				hotHolder.rv_images.setAdapter(new SecondTabImageAdapter(data.images, false, position, classId, tag, type));
			}
			break;
		case TYPE_NEW:
			SecondTabNewHolder newHolder = (SecondTabNewHolder) holder;
			FrescoUtils.showImageWithCompress(newHolder.sdv_icon, data.avatar, 5);
			newHolder.tv_user_name.setText(data.nickname);
			newHolder.tv_time.setText(data.add_time);
			newHolder.tv_topic_title.setText(data.title);
			newHolder.tv_topic_content.setText(data.bewrite);
			newHolder.tv_video_count.setText("" + data.reply_num);
			if(data.images == null || data.images.size() == 0) {
				newHolder.rv_images.setVisibility(View.GONE);
			} else {
				newHolder.rv_images.setVisibility(View.VISIBLE);
				newHolder.rv_images.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
				newHolder.rv_images.setAdapter(new SecondTabImageAdapter(data.images, false, position, classId, tag, type));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		return type;
	}

}
