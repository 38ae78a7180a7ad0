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

    DialogDismissClickListener(BaseActivity activity, MaterialDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    final BaseActivity activity;
    final MaterialDialog dialog;
}
