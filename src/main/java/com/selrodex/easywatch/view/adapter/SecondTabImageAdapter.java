package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.holder.SecondTabImageHolder;
import com.selrodex.easywatch.utils.FrescoUtils;

import java.util.ArrayList;

public class SecondTabImageAdapter extends RecyclerView.Adapter<SecondTabImageHolder> {

	private ArrayList<String> items;
	private boolean localFile;
	/**
	 * Shadowed in onBindViewHolder by that method's own position parameter, which is the image's
	 * index in items.
	 */
	private int position;
	public long classId;
	public String classTag;
	public int type;
	
	public SecondTabImageAdapter(ArrayList<String> items, boolean localFile, int position, long classId, String classTag, int type) {
		this.items = items;
		this.localFile = localFile;
		this.position = position;
		this.classId = classId;
		this.classTag = classTag;
		this.type = type;
	}

	@Override
	public SecondTabImageHolder onCreateViewHolder(ViewGroup parent,	int viewType) {
		// this.position is the outer row index given at construction.
		return new SecondTabImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_question_detail_image_item, parent, false), this.position, classId, classTag, type);
	}

	@Override
	public void onBindViewHolder(SecondTabImageHolder holder, int position) {
		FrescoUtils.showImageWithCompress(holder.sdv, (localFile ? "file://" : "") + items.get(position), 3);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
