package com.selrodex.easywatch.view.fragment;

import android.view.View;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * First handler of showDialog(title, msg, tag). On click it acts on the dialog and posts the stored
 * tag on a new BaseListClickEvent.
 */
class DialogConfirmListener implements View.OnClickListener {
    final BaseFragment fragment;
    final MaterialDialog dialog;
    final String tag;

    DialogConfirmListener(BaseFragment fragment,
                          MaterialDialog dialog, String tag) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BaseListClickEvent event = new BaseListClickEvent();
        event.tag = tag;
        EventBus.getDefault().post(event);
    }
}
