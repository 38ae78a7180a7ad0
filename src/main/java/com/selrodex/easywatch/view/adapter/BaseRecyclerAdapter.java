/*
 * Generic RecyclerView adapter base that inflates one layout for every row, wraps it in a
 * GenericViewHolder carrying two optional tag strings, and hands each row's item to a subclass
 * through bindItem. RecyclerView's create and bind callbacks forward to createHolder and
 * bindHolder, which subclasses may override. As an ItemTouchListener it handles drag moves and
 * swipe dismissals by changing the shared items list in place and then notifying the view, so the
 * list must be mutable. setItems only swaps the reference and issues no notify call.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.engine.holder.GenericViewHolder;
import com.selrodex.easywatch.view.customview.recycleview.ItemTouchListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements ItemTouchListener{

	protected final int layoutId;
	protected List<T> items;
	private String tag;
	private String tagExtra;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds only while createHolder returns a GenericViewHolder; an override
		// returning another holder type would throw ClassCastException here.
		bindHolder((GenericViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public BaseRecyclerAdapter(List<T> items, int layoutId) {
		this(items, layoutId, null);
	}

	public BaseRecyclerAdapter(List<T> items, int layoutId, String tag) {
		this(items, layoutId, tag, null);
	}
	
	/**
	 * The shorter constructors pass null for the missing tags. The list is kept by reference, so
	 * later changes the caller makes to it show up in the adapter.
	 */
	public BaseRecyclerAdapter(List<T> items, int layoutId, String tag, String tagExtra) {
		this.items = items;
		this.layoutId = layoutId;
		this.tag = tag;
		this.tagExtra = tagExtra;
	}

	public abstract void bindItem(GenericViewHolder holder, T item, int position);
	
	public GenericViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new GenericViewHolder(view, tag, tagExtra);
	}

	public void bindHolder(GenericViewHolder holder, int position) {
		bindItem(holder, items.get(position), position);
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Moves one item by a chain of adjacent swaps, so the items in between shift by one place.
	 * Example: [A,B,C,D] moving 0 to 2 swaps (0,1) then (1,2), giving [B,C,A,D]. Equal positions
	 * swap nothing but still notify, and the move is always reported as accepted.
	 */
	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(items, i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(items, i, i - 1);
			}
		}
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void onItemDismiss(int position) {
		// The position must lie inside the list, or remove throws IndexOutOfBoundsException.
		items.remove(position);
		notifyItemRemoved(position);
	}
	
	public void setItems(List<T> items) {
		this.items = items;
	}

	public List<T> getItems() {
		return items;
	}
	
	/**
	 * The item must be in the list, because indexOf returns -1 otherwise and remove(-1) throws.
	 * With duplicates, indexOf uses equals and only the first match is removed.
	 */
	public void remove(T item) {
		int position = items.indexOf(item);
		items.remove(position);
		notifyItemRemoved(position);
	}
	
}
