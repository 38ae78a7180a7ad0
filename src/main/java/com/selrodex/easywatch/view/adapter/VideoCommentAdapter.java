/*
 * Shows one row per VideoCommentBean with avatar, nickname, time and comment text. The framework
 * callbacks only cast and forward to createHolder and bindHolder. Those methods inflate
 * act_video_comment_item and copy the bean's fields into the holder's views.
 */
package com.selrodex.easywatch.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.VideoCommentBean;
import com.selrodex.easywatch.engine.holder.VideoCommentHolder;
import com.selrodex.easywatch.utils.FrescoUtils;

import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter {

    private List<VideoCommentBean> comments;

    public VideoCommentAdapter(List<VideoCommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoCommentHolder createHolder(ViewGroup parent, int viewType) {
        return new VideoCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_video_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because createHolder is the only place holders are made for this
        // adapter.
        bindHolder((VideoCommentHolder) holder, position);
    }

    public void bindHolder(VideoCommentHolder holder, int position) {
        VideoCommentBean bean = comments.get(position);
        FrescoUtils.showImageWithCompress(holder.sdv_icon,bean.avatar,5);
        holder.tv_nickname.setText(bean.nickname);
        holder.tv_time.setText(bean.add_time);
        holder.tv_comment.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        // The comment list is read by reference and must be non-null; comments added to it appear
        // once the adapter is notified.
        return comments.size();
    }
}
