/*
 * Binds the time, title, count and income views of one row in the user's questions list, and posts
 * a BaseListClickEvent with the row's position on the default EventBus when the row is tapped.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class MyQuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tv_time;
    public TextView tv_title;
    public TextView tv_answer_count;
    public TextView tv_played_count;
    public TextView tv_income;

    /**
     * The same object as itemView, kept for the id comparison in onClick.
     */
    private View rootView;

    public MyQuestionHolder(View itemView) {
        super(itemView);

        rootView = itemView;

        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_answer_count = (TextView) itemView.findViewById(R.id.tv_answer_count);
        tv_played_count = (TextView) itemView.findViewById(R.id.tv_played_count);
        tv_income = (TextView) itemView.findViewById(R.id.tv_income);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseListClickEvent _event = new BaseListClickEvent<>();
        _event.view = v;
        _event.position = getAdapterPosition();

        // Only the row is registered, so this check always matches and the question-detail tag is
        // set; the event is posted either way.
        if (v.getId() == rootView.getId()) {
            _event.tag = "MyQuestion_click_to_go_to_question_detail";
        }

        EventBus.getDefault().post(_event);
    }
}
