/*
 * Click listener that holds a VideoPageActivity_ and calls its togglePanel on each click, ignoring
 * the view.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoPageClickForwarderF
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.togglePanel();
    }

    VideoPageClickForwarderF(VideoPageActivity_ activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity_ activity;
}
