package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * On any click, calls dismiss() on the activity's rewardDialog.
 */
class VideoPageTimerClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.rewardDialog.dismiss();
    }

    VideoPageTimerClickListener(VideoPageActivity activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity activity;
}
