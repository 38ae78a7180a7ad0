package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onUploadClick and ignores the clicked view.
 */
class UploadVideoPickClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onUploadClick();
    }

    UploadVideoPickClickListener(UploadVideoActivity_ activity)
    {
        this.activity = activity;
    }

    final UploadVideoActivity_ activity;
}
