/*
 * Forwards every click on the view it is attached to into the owning fragment's onAgreementClick.
 */
package com.selrodex.easywatch.view.fragment;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final LoginFragmentInjected owner;

    MoreClickListener(LoginFragmentInjected owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.onAgreementClick();
    }
}
