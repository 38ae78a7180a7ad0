package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onUploadClick and ignores the clicked view.
 */
class TopicDetailRefreshForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onUploadClick();
    }

    TopicDetailRefreshForwarder(TopicDetailActivity_ activity)
    {
        this.activity = activity;
    }

    final TopicDetailActivity_ activity;
}
