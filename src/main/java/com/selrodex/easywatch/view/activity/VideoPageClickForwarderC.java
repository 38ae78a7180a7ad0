/*
 * Click listener that passes the clicked view on to onAnswererClick of the VideoPageActivity_ it
 * holds.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoPageClickForwarderC
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onAnswererClick(view);
    }

    VideoPageClickForwarderC(VideoPageActivity_ activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity_ activity;
}
