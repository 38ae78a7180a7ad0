package com.selrodex.easywatch.view.fragment;

import android.view.View;

import com.selrodex.easywatch.engine.event.BaseListClickEvent;

import de.greenrobot.event.EventBus;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Sole handler of showDialog(title, msg, tag, text). On click it acts on the dialog and posts the
 * tag in a BaseListClickEvent.
 */
class DialogActionListener implements View.OnClickListener {
    final BaseFragment fragment;
    final MaterialDialog dialog;
    final String tag;

    DialogActionListener(BaseFragment fragment,MaterialDialog dialog, String tag){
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
