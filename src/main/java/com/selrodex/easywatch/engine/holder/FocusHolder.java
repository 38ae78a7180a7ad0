/*
 * Holds one row of a follow or fans list. It extends GenericViewHolder, handing it the prefix
 * joined to the click tag and the long-click tag, and itself handles only the follow checkbox.
 * When the checkbox is tapped, its label is switched to match the new checked state, and a
 * BaseListClickEvent carrying the position and that state is posted on the default EventBus under
 * the prefix plus the follow tag.
 */
package com.selrodex.easywatch.engine.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.constants.EventTags;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

public class FocusHolder extends GenericViewHolder implements View.OnClickListener {
    public SimpleDraweeView sdv_icon;
    public TextView tv_nickname;
    public TextView tv_tips;
    public TextView tv_introduction;
    public CheckBox cb_btn;

    /**
     * Kept separately because the superclass receives only the already joined click tag, not the
     * bare prefix.
     */
    private String tagPrefix;

    /**
     * Only tag is kept as the prefix for follow events; the superclass receives tag + clickTag and
     * longClickTag.
     */
    public FocusHolder(View itemView, String tag, String clickTag, String longClickTag) {
        super(itemView, tag + clickTag, longClickTag);

        tagPrefix = tag;

        sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
        tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
        tv_introduction = (TextView) itemView.findViewById(R.id.tv_introduction);
        cb_btn = (CheckBox) itemView.findViewById(R.id.cb_btn);

        cb_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the checkbox is registered with this listener here, so other views never reach the
        // event code.
        if (v instanceof CheckBox) {
            CheckBox _cb = (CheckBox) v;
            // A CheckBox has already toggled itself by the time onClick runs, so isChecked is the
            // new state; the "followed" label shows after checking and the plain "follow" label
            // after unchecking.
            if (_cb.isChecked()) {
                _cb.setText("已关注");
            } else {
                _cb.setText("关注");
            }

            BaseListClickEvent _event = new BaseListClickEvent<>();
            _event.view = v;
            _event.tag = tagPrefix + EventTags.followItemClickTag;
            _event.position = getAdapterPosition();
            // Boxed as a Boolean: true when the box is now checked, matching the label just set.
            _event.data = _cb.isChecked();

            EventBus.getDefault().post(_event);
        }
    }
}
