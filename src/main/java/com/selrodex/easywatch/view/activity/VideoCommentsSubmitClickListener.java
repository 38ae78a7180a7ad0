/*
 * Click listener that holds a VideoCommentsActivity_ and calls its submitComment on each click,
 * whatever view was clicked.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class VideoCommentsSubmitClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.submitComment();
    }

    VideoCommentsSubmitClickListener(VideoCommentsActivity_ activity)
    {
        this.activity = activity;
    }

    final VideoCommentsActivity_ activity;
}
