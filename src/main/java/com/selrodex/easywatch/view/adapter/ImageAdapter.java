/*
 * Shows a list of image paths as rows of ImageHolder, each inflated from the same image item
 * layout and given the tag string. Every bind loads one path through FrescoUtils.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.holder.ImageHolder;
import com.selrodex.easywatch.utils.FrescoUtils;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

	private ArrayList<String> items;
	private boolean localFile;
	private String tag;
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ImageHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}
	
	public ImageAdapter(ArrayList<String> items, boolean localFile, String tag) {
		this.items = items;
		this.localFile = localFile;
		this.tag = tag;
	}
	
	public ImageHolder createHolder(ViewGroup parent, int viewType) {
		return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_question_detail_image_item, parent, false), tag);
	}
	
	public void bindHolder(ImageHolder holder, int position) {
		FrescoUtils.showImageWithCompress(holder.sdv, (localFile ? "file://" : "") + items.get(position), 3);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
