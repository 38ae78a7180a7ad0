package com.selrodex.easywatch.view.activity;

import android.view.View;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Calls dismiss() on the dialog, then posts a BaseListClickEvent carrying the tag given at construction.
 * Subscribers decide what to do by matching that tag.
 */
class DialogConfirmLogoutListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.dismiss();
        BaseListClickEvent event = new BaseListClickEvent<>();
        event.tag = tag;
        EventBus.getDefault().post(event);
    }

    DialogConfirmLogoutListener(BaseActivity activity, MaterialDialog dialog, String tag)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
    }

    final BaseActivity activity;
    final MaterialDialog dialog;
    final String tag;
}
