/*
 * Click listener that holds one SearchActivity_ page and runs that page's search handler on each
 * tap; the tapped view is not read.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * 搜索点击
 */
class SearchSubmitClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    SearchSubmitClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the tap to SearchActivity_'s onSearchClick.
        activity.onSearchClick();
    }
}
