/*
 * Routes every click on its view to the owning fragment's onLoginClick, keeping only a reference
 * to that owner.
 */
package com.selrodex.easywatch.view.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoginFragmentInjected owner;

    RetryClickListener(LoginFragmentInjected owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.onLoginClick();
    }
}
