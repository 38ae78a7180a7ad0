/*
 * Passes each click on the view it is set on to the activity's onFocusCountClick, with that view.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class FansLayoutClickListener implements View.OnClickListener {
    final OtherHomePageActivity_ activity;

    FansLayoutClickListener(OtherHomePageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFocusCountClick(view);
    }
}
