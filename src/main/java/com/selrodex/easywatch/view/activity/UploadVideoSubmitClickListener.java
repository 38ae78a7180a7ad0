/*
 * Click listener that ignores the clicked view and passes its stored UploadVideoActivity to the
 * static UploadVideoActivity.performSuperBack.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

class UploadVideoSubmitClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        UploadVideoActivity.performSuperBack(activity);
    }

    UploadVideoSubmitClickListener(UploadVideoActivity activity)
    {
        this.activity = activity;
    }

    final UploadVideoActivity activity;
}
