/*
 * Passes each click on its view to the activity's onSubmitClick, which validates and saves the
 * introduction.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class SaveButtonClickListener implements View.OnClickListener {
    final ProfileEditActivity_ activity;

    SaveButtonClickListener(ProfileEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick(view);
    }
}
