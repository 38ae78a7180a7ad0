/*
 * Click listener that holds a VideoPageActivity_ and calls its showRewardDialog on each click,
 * ignoring the view.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoPageClickForwarderB
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.showRewardDialog();
    }

    VideoPageClickForwarderB(VideoPageActivity_ activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity_ activity;
}
