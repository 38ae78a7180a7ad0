/*
 * Click listener that runs submit on the PublishQuestionActivity_ page it holds, which checks the
 * form and publishes; the clicked view is ignored.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * 提交
 */
class PublishSubmitClickListener implements View.OnClickListener {

    final PublishQuestionActivity_ activity;

    PublishSubmitClickListener(PublishQuestionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
