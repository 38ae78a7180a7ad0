/*
 * Click listener that holds a BindPhoneActivity_ and calls its requestCode on each click, whatever
 * view was clicked.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class BindPhoneSendCodeClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.requestCode();
    }

    BindPhoneSendCodeClickListener(BindPhoneActivity_ activity)
    {
        this.activity = activity;
    }

    final BindPhoneActivity_ activity;
}
