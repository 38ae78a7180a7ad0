package com.selrodex.easywatch.view.activity;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * On any click, calls dismiss() on the dialog passed in. The activity is only stored.
 */
class UploadVideoDialogClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    UploadVideoDialogClickListener(UploadVideoActivity activity, MaterialDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    final UploadVideoActivity activity;
    final MaterialDialog dialog;
}
