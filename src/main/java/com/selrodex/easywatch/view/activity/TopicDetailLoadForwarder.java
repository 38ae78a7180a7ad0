package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onCollectClick and ignores the clicked view.
 */
class TopicDetailLoadForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onCollectClick();
    }

    TopicDetailLoadForwarder(TopicDetailActivity_ activity)
    {
        this.activity = activity;
    }

    final TopicDetailActivity_ activity;
}
