package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Routes the save button click to onSubmitClick on the given activity.
 */
class SaveButtonClickListener implements View.OnClickListener {
    final ProfileEditActivity_ activity;

    SaveButtonClickListener(ProfileEditActivity_ profileEditActivity_) {
        this.activity = profileEditActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick(view);
    }
}
