package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Shares onFocusCountClick with the concern row. The fans view id selects type 2.
 */
class FansLayoutClickListener implements View.OnClickListener {
    final OtherHomePageActivity_ activity;

    FansLayoutClickListener(OtherHomePageActivity_ otherHomePageActivity_) {
        this.activity = otherHomePageActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onFocusCountClick(view);
    }
}
