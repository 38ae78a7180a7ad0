/*
 * Click listener that holds a VideoPageActivity_ and calls its giveFlower on each click, ignoring
 * the view.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoPageClickForwarderD
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.giveFlower();
    }

    VideoPageClickForwarderD(VideoPageActivity_ activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity_ activity;
}
