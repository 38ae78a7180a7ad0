package com.selrodex.easywatch.view.activity;

import android.view.View;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * On any click, calls dismiss() on the dialog passed in, then posts a BaseListClickEvent holding the
 * stored tag.
 */
class DialogConfirmTagListener
        implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.dismiss();
        BaseListClickEvent baseListClickEvent = new BaseListClickEvent<>();
        baseListClickEvent.tag = tag;
        EventBus.getDefault().post(baseListClickEvent);
    }

    DialogConfirmTagListener(BaseActivity activity, MaterialDialog dialog, String tag)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
    }

    final BaseActivity activity;
    final MaterialDialog dialog;
    final String tag;
}
