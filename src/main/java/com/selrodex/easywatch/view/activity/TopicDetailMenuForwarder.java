package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onMenuClick and ignores the clicked view.
 */
class TopicDetailMenuForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onMenuClick();
    }

    TopicDetailMenuForwarder(TopicDetailActivity_ topicdetailactivity_)
    {
        activity = topicdetailactivity_;
    }

    final TopicDetailActivity_ activity;
}
