package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onRefreshClick and ignores the clicked view.
 */
class TopicDetailRefreshForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onRefreshClick();
    }

    TopicDetailRefreshForwarder(TopicDetailActivity_ topicdetailactivity_)
    {
        activity = topicdetailactivity_;
    }

    final TopicDetailActivity_ activity;
}
