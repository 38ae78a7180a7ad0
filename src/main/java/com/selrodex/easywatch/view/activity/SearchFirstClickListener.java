/*
 * Click listener that calls onBackClick on the SearchActivity_ page it holds whenever its view is
 * tapped; the view is not read.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * 返回点击
 */
class SearchFirstClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    SearchFirstClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
