package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onAvatarClick and ignores the clicked view.
 */
class TopicDetailBackForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onAvatarClick();
    }

    TopicDetailBackForwarder(TopicDetailActivity_ activity)
    {
        this.activity = activity;
    }

    final TopicDetailActivity_ activity;
}
