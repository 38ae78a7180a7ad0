/*
 * Sets up the header of a profile list and maps taps on its child views to event tags. The
 * constructor hides the cb_focus view, shows btn_edit, and registers btn_edit and the income,
 * focus and fans containers with this holder. onClick picks a tag from the tapped view's id and
 * posts a BaseListClickEvent only when a tag was found. The cached text and image views have no
 * listener here and are filled in by other code.
 */
package com.selrodex.easywatch.engine.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class ThirdTabHeaderVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv_icon;
    public TextView tv_income;
    public EmojiconTextView tv_nickname;
    public TextView tv_focus;
    public TextView tv_fans;
    public TextView tv_introduction;

    public ThirdTabHeaderVH(View itemView) {
        super(itemView);
        sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
        tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        tv_nickname = (EmojiconTextView) itemView.findViewById(R.id.tv_nickname);
        tv_focus = (TextView) itemView.findViewById(R.id.tv_focus);
        tv_fans = (TextView) itemView.findViewById(R.id.tv_fans);
        tv_introduction = (TextView) itemView.findViewById(R.id.tv_introduction);

        // The edit button is shown in place of the cb_focus view, so this header offers an edit
        // action.
        itemView.findViewById(R.id.cb_focus).setVisibility(View.GONE);
        View view = itemView.findViewById(R.id.btn_edit);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        itemView.findViewById(R.id.ll_income).setOnClickListener(this);
        itemView.findViewById(R.id.ll_focus).setOnClickListener(this);
        itemView.findViewById(R.id.ll_fans).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String tag = null;
        // Subscribers compare these exact strings, so any change to a tag must be matched on the
        // receiving side.
        switch (v.getId()) {
            case R.id.ll_income:
                tag = "click_fourth_tab_header_to_MyIncomeActivity";
                break;
            case R.id.btn_edit:

                tag = "click_third_tab_header_edit_to_ProfileEditActivity";
                break;
            case R.id.ll_focus:

                tag = "click_third_tab_header_focus_to_FocusListActivity";

                break;
            case R.id.ll_fans:
                tag = "click_third_tab_header_fans_to_FocusListActivity";

                break;
        }

        BaseListClickEvent event = new BaseListClickEvent();
        event.view = v;
        event.tag = tag;
        event.position = getAdapterPosition();
        // The tag stays null for an id with no case, and that event is dropped.
        if (!TextUtils.isEmpty(event.tag)) EventBus.getDefault().post(event);
    }
}
