/*
 * Runnable that sets the activity's panelLayout to GONE when run, which removes it from the
 * layout.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoPageHideProgressTask
    implements Runnable
{

    public void run()
    {
        activity.panelLayout.setVisibility(View.GONE);
    }

    VideoPageHideProgressTask(VideoPageActivity activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity activity;
}
