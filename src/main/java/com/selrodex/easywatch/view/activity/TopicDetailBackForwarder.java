package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onBackClick and ignores the clicked view.
 */
class TopicDetailBackForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onBackClick();
    }

    TopicDetailBackForwarder(TopicDetailActivity_ topicdetailactivity_)
    {
        activity = topicdetailactivity_;
    }

    final TopicDetailActivity_ activity;
}
