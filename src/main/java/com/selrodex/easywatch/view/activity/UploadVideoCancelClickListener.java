package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * Forwards any click to the activity's onAgreementClick and ignores the clicked view.
 */
class UploadVideoCancelClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onAgreementClick();
    }

    UploadVideoCancelClickListener(UploadVideoActivity_ activity)
    {
        this.activity = activity;
    }

    final UploadVideoActivity_ activity;
}
