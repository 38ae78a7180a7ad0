/*
 * Click listener that passes the clicked view to SettingActivity_.onSettingItemClick, which picks
 * the action by the view's id.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class SettingClickForwarderA
    implements View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onSettingItemClick(view);
    }

    SettingClickForwarderA(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    final SettingActivity_ activity;
}
