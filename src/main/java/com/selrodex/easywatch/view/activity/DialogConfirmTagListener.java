package com.selrodex.easywatch.view.activity;

import android.view.View;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;

/**
 * On any click, calls b() on the dialog passed in, then builds a BaseListClickEvent holding the
 * stored tag.
 */
class DialogConfirmTagListener
        implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.b();
        // the tagged event is built but never posted
        BaseListClickEvent baseListClickEvent = new BaseListClickEvent<>();
        baseListClickEvent.tag = tag;
    }

    DialogConfirmTagListener(BaseActivity baseactivity, me.drakeet.materialdialog.a materialdialog, String s)
    {
        activity = baseactivity;
        dialog = materialdialog;
        tag = s;
    }

    final BaseActivity activity;
    final me.drakeet.materialdialog.a dialog;
    final String tag;
}
