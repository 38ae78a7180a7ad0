package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onLoadClick and ignores the clicked view.
 */
class TopicDetailLoadForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onLoadClick();
    }

    TopicDetailLoadForwarder(TopicDetailActivity_ topicdetailactivity_)
    {
        activity = topicdetailactivity_;
    }

    final TopicDetailActivity_ activity;
}
