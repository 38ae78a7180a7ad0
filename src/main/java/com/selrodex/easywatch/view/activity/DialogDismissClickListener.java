package com.selrodex.easywatch.view.activity;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * On any click, calls dismiss() on the dialog passed in. The activity is only stored.
 */
class DialogDismissClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    DialogDismissClickListener(BaseActivity baseactivity, MaterialDialog materialdialog)
    {
        activity = baseactivity;
        dialog = materialdialog;
    }

    final BaseActivity activity;
    final MaterialDialog dialog;
}
