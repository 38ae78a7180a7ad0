/*
 * Passes each click on its view to the activity's onFocusCountClick, the same method the fans
 * listener calls.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class FocusLayoutClickListener implements View.OnClickListener {
    final OtherHomePageActivity_ activity;

    FocusLayoutClickListener(OtherHomePageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFocusCountClick(view);
    }
}
