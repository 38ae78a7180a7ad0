/*
 * Forwards a click on any view to the page's errorViewClickListener, passing the page's viewType,
 * and does nothing when no listener is set.
 */
package com.selrodex.easywatch.view.activity;

import android.view.View;

/**
 * 将视图点击转发给页面设置的监听器
 */
class BaseViewClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseViewClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.errorViewClickListener != null) {
            activity.errorViewClickListener.onViewClick(activity.viewType);
        }
    }
}
