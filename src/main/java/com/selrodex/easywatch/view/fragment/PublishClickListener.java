/*
 * Sends clicks on the publish view to FirstTabFragment.onActionClick, which picks the action by
 * the view id.
 */
package com.selrodex.easywatch.view.fragment;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
    final FirstTabFragmentGenerated fragment;

    PublishClickListener(FirstTabFragmentGenerated fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onActionClick(v);
    }
}
