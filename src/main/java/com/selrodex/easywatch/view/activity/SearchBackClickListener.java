/*
 * Click listener that calls onAskClick on the SearchActivity_ page it holds whenever its view is
 * tapped; the view is not read.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * 提问点击
 */
class SearchBackClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    SearchBackClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAskClick();
    }
}
