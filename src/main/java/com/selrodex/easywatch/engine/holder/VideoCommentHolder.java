/*
 * Looks up the four views of a comment row once, when the holder is built, so binding a row only
 * sets their content through the public fields. The casts require the row layout to contain these
 * ids with these view types.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;

/**
 * One comment row: avatar, nickname, time and text. Rows take no clicks.
 */
public class VideoCommentHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView sdv_icon;
    public TextView tv_nickname;
    public TextView tv_time;
    public TextView tv_comment;

    public VideoCommentHolder(View itemView) {
        super(itemView);

        sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
        tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
    }
}
