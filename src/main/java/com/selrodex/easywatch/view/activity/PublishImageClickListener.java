/*
 * Click listener that opens the image picker by calling pickImages on the PublishQuestionActivity_
 * page it holds; the clicked view is ignored.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * 选择图片
 */
class PublishImageClickListener implements View.OnClickListener {

    final PublishQuestionActivity_ activity;

    PublishImageClickListener(PublishQuestionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImages();
    }
}
