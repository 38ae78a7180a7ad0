/*
 * Lists plain strings, one per row, each shown in the single text view of a HotWordHolder.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.holder.HotWordHolder;

import java.util.ArrayList;

public class HotWordAdapter extends RecyclerView.Adapter {

	private ArrayList<String> items;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((HotWordHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public HotWordAdapter(ArrayList<String> items) {
		this.items = items;
	}

	public HotWordHolder createHolder(ViewGroup parent, int viewType) {
		// With a null parent, the layout_width and layout_height attributes on the row's root in
		// XML are not applied, and RecyclerView gives the row default layout params instead.
		return new HotWordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_search_hot_word_item, null));
	}

	public void bindHolder(HotWordHolder holder, int position) {
		holder.tv_tag_name.setText(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
