/*
 * Forwards a click on the home search view to HomeTabFragmentInjected.onSearchClick, using the
 * fragment it was constructed with.
 */
package com.selrodex.easywatch.view.fragment;

import android.view.View;

class SearchClickListener2
    implements View.OnClickListener
{

    final HomeTabFragmentInjected fragment;

    SearchClickListener2(HomeTabFragmentInjected fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSearchClick();
    }

}
