/*
 * Handles the cancel button of BaseFragment's two-button dialog by dismissing that dialog and
 * posting no event.
 */
package com.selrodex.easywatch.view.fragment;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

class CancelClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final MaterialDialog dialog;

    CancelClickListener(BaseFragment fragment,
                        MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
