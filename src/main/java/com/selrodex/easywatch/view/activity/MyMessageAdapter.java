/*
 * Binds one message row of a recycler list. It picks the bell icon and the colour of the
 * message-type text from the message's new_status, and a tag from its type. It then fills in the
 * message, title, time, video count and comment count as text, using the activity for resources.
 */
package com.selrodex.easywatch.view.activity;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.MyMessageBean;
import com.selrodex.easywatch.engine.holder.GenericViewHolder;
import com.selrodex.easywatch.view.adapter.BaseRecyclerAdapter;

import java.util.List;

class MyMessageAdapter extends BaseRecyclerAdapter<MyMessageBean> {
    final MyMessageBaseActivity activity;

    MyMessageAdapter(MyMessageBaseActivity activity, List list, int layoutId, String tag) {
        super(list,layoutId,tag);
        this.activity = activity;
    }

    @Override
    public void bindItem(GenericViewHolder holder, MyMessageBean bean, int position) {
        // Only new_status 0 (grey, plain bell) and 1 (primary colour, marked bell) set these
        // views; any other value leaves what a reused holder last showed.
        if (bean.status.new_status == 0) {
            holder.setImageResource(R.id.iv_lingdang, R.mipmap.icon_gerenzhongxin_un_lingdang);
            holder.setTextColor(R.id.tv_msg_type, activity.getResources().getColor(R.color.gray));
        } else if (bean.status.new_status == 1) {
            holder.setImageResource(R.id.iv_lingdang, R.mipmap.icon_gerenzhongxin_lingdang);
            holder.setTextColor(R.id.tv_msg_type, activity.getResources().getColor(R.color.colorPrimary));
        }

        // Only types 0 and 6 set tv_tag; any other type keeps the tag text a reused holder already
        // had.
        switch (bean.type) {
            case 0:
                holder.setText(R.id.tv_tag, "您的问题");
                break;
            case 6:
                holder.setText(R.id.tv_tag, "您的回答");
                break;
        }
        holder.setText(R.id.tv_msg_type, bean.status.msg);
        holder.setText(R.id.tv_question_title, bean.title);
        holder.setText(R.id.tv_time, bean.add_time);
        holder.setText(R.id.tv_answer_count, "视频:" + bean.reply_num);
        holder.setText(R.id.tv_played_count, "评论:" + bean.comment_num);
    }
}
