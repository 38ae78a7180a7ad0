package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * On any click, calls b() on the dialog passed in. The activity is only stored.
 */
class DialogDismissClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.b();
    }

    DialogDismissClickListener(BaseActivity baseactivity, me.drakeet.materialdialog.a materialdialog)
    {
        activity = baseactivity;
        dialog = materialdialog;
    }

    final BaseActivity activity;
    final me.drakeet.materialdialog.a dialog;
}
