/*
 * Passes each click on its view to the activity's onFollowClick, handing over the clicked view
 * unchanged.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class FocusCheckBoxClickListener implements View.OnClickListener {
    final OtherHomePageActivity_ activity;

    FocusCheckBoxClickListener(OtherHomePageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFollowClick(view);
    }
}
