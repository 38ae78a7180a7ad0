package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onPayClick and ignores the clicked view.
 */
class TopicDetailMenuForwarder
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onPayClick();
    }

    TopicDetailMenuForwarder(TopicDetailActivity_ activity)
    {
        this.activity = activity;
    }

    final TopicDetailActivity_ activity;
}
