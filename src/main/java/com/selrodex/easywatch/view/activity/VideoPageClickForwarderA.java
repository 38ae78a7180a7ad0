/*
 * Click listener that holds a VideoPageActivity_ and calls its onBackClick on each click, ignoring
 * the view.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoPageClickForwarderA
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onBackClick();
    }

    VideoPageClickForwarderA(VideoPageActivity_ activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity_ activity;
}
