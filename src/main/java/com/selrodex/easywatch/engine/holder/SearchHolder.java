/*
 * Holds one search result row with a play count and two keyword text views for the question and
 * video titles, and posts a BaseListClickEvent with a fixed tag and the row's position on the
 * default EventBus when the row is tapped.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.view.customview.KeyWordsTextView;

import de.greenrobot.event.EventBus;

public class SearchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tv_played_count;
    public KeyWordsTextView tv_question_title;
    public KeyWordsTextView tv_video_title;

    public SearchHolder(View itemView) {
        super(itemView);

        // Replaces the row's layout params so it spans the list's width and sizes its height to
        // its content, whatever params it was inflated with.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_played_count = (TextView) itemView.findViewById(R.id.tv_played_count);
        tv_question_title = (KeyWordsTextView) itemView.findViewById(R.id.tv_question_title);
        tv_video_title = (KeyWordsTextView) itemView.findViewById(R.id.tv_video_title);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.position = getAdapterPosition();
        // No prefix is added, so every subscriber that checks for this tag receives taps from any
        // search list.
        _event.tag = "click_search_item";
        _event.view = v;

        EventBus.getDefault().post(_event);
    }
}
