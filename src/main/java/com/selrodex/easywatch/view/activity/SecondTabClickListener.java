/*
 * Passes a click on the view this listener is set on to onTabClick of the MainActivity_ given at
 * construction.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class SecondTabClickListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.onTabClick(view);
    }

    final MainActivity_ activity;

    SecondTabClickListener(MainActivity_ activity)
    {
        this.activity = activity;
    }
}
