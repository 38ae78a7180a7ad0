package com.selrodex.easywatch.view.activity;

class VideoPageHideProgressTask
    implements Runnable
{

    public void run()
    {
        // 8 is View.GONE, so panelLayout is hidden and takes no layout space.
        activity.panelLayout.setVisibility(8);
    }

    VideoPageHideProgressTask(VideoPageActivity videopageactivity)
    {
        activity = videopageactivity;
    }

    final VideoPageActivity activity;
}
