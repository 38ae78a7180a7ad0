package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * On any click, calls b() on the dialog passed in. The activity is only stored.
 */
class UploadVideoDialogClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.b();
    }

    UploadVideoDialogClickListener(UploadVideoActivity uploadvideoactivity, me.drakeet.materialdialog.a materialdialog)
    {
        activity = uploadvideoactivity;
        dialog = materialdialog;
    }

    final UploadVideoActivity activity;
    final me.drakeet.materialdialog.a dialog;
}
