/*
 * Click listener that holds a BindPhoneActivity_ and calls its bindPhone on each click, whatever
 * view was clicked.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class BindPhoneSubmitClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.bindPhone();
    }

    BindPhoneSubmitClickListener(BindPhoneActivity_ activity)
    {
        this.activity = activity;
    }

    final BindPhoneActivity_ activity;
}
