/*
 * Shows a list of FocusBean users, one row per entry, using a fixed layout and FocusHolder views
 * that receive the category and source tags. Binding loads the avatar and fills the nickname and
 * counts through formatted string resources, read from the application context held by AppEngine.
 * It then sets up the follow checkbox, which is hidden for the row whose uid equals
 * AppEngine.userInfo.userInfo.uid. AppEngine must therefore hold user info before any row is
 * bound.
 */
package com.selrodex.easywatch.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.FocusBean;
import com.selrodex.easywatch.engine.holder.FocusHolder;
import com.selrodex.easywatch.utils.FrescoUtils;

import java.util.List;

public class FocusAdapter extends RecyclerView.Adapter {

	private List<FocusBean> items;
	private String sourceTag;
	private String categoryTag;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((FocusHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public FocusAdapter(List<FocusBean> items, String categoryTag, String sourceTag) {
		this.items = items;
		this.categoryTag = categoryTag;
		this.sourceTag = sourceTag;
	}

	public FocusHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_focus_list_item, parent, false);
		return new FocusHolder(view, categoryTag, sourceTag, null);
	}

	public void bindHolder(FocusHolder holder, int position) {
		FocusBean data = items.get(position);
		holder.sdv_icon.setImageURI(Uri.parse(data.avatar));
		FrescoUtils.showImageWithCompress(holder.sdv_icon, data.avatar, 1);
		holder.tv_nickname.setText(data.nickname);
		Context context = AppEngine.getInstance().getApplicationContext();
		holder.tv_tips.setText(String.format(context.getString(R.string.focus_list_tips1), data.ask_num, data.reply_num));
		// A null or empty introduction falls back to default_introduction, formatted into the same
		// focus_list_tips2 pattern, so both branches produce text in the same shape.
		if(TextUtils.isEmpty(data.introduction)) {
			holder.tv_introduction.setText(context.getString(R.string.focus_list_tips2, context.getString(R.string.default_introduction)));
		} else {
			holder.tv_introduction.setText(String.format(context.getString(R.string.focus_list_tips2), data.introduction));
		}
		if(data.uid == AppEngine.userInfo.userInfo.uid) {
			// INVISIBLE rather than GONE keeps the checkbox's space, so this row's layout matches
			// the others.
			holder.cb_btn.setVisibility(View.INVISIBLE);
		} else {
			// Visibility, checked state and label are all reset on every bind, because holders are
			// reused and a recycled row would otherwise keep another user's state.
			holder.cb_btn.setVisibility(View.VISIBLE);
			holder.cb_btn.setChecked(data.is_concern);
			if(data.is_concern) {
				holder.cb_btn.setText("已关注");
			} else {
				holder.cb_btn.setText("关注");
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

}
