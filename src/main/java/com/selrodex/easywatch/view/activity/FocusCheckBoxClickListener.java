package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Routes a checkbox click to onFollowClick on the given activity.
 */
class FocusCheckBoxClickListener implements View.OnClickListener {
    final OtherHomePageActivity_ activity;

    FocusCheckBoxClickListener(OtherHomePageActivity_ otherHomePageActivity_) {
        this.activity = otherHomePageActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onFollowClick(view);
    }
}
