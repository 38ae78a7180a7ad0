/*
 * Sends clicks on the search view to FirstTabFragment.onActionClick, which picks the action by the
 * view id.
 */
package com.selrodex.easywatch.view.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final FirstTabFragmentGenerated fragment;

    SearchClickListener(FirstTabFragmentGenerated fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onActionClick(v);
    }
}
