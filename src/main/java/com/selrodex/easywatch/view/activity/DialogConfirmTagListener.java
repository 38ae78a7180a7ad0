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

    DialogConfirmTagListener(BaseActivity baseactivity, MaterialDialog materialdialog, String s)
    {
        activity = baseactivity;
        dialog = materialdialog;
        tag = s;
    }

    final BaseActivity activity;
    final MaterialDialog dialog;
    final String tag;
}
