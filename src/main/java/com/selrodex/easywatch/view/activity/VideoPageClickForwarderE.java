/*
 * Click listener that holds a VideoPageActivity_ and calls its openComments on each click,
 * ignoring the view.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoPageClickForwarderE
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.openComments();
    }

    VideoPageClickForwarderE(VideoPageActivity_ activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity_ activity;
}
