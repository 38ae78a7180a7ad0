/*
 * Lets an activity host its content in a SwipeBackLayout: onActivityCreate clears the window
 * background and builds the layout, and onPostCreate, which needs that layout, moves the
 * already-set content into it.
 */
package com.selrodex.easywatch.view.customview.swipebacklayout;

import android.app.Activity;
import android.view.View;

/**
 * 把页面内容放进SwipeBackLayout：onCreate中调用onActivityCreate，onPostCreate中调用onPostCreate。
 */
public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        SwipeBackUtils.prepareForSwipeFinish(activity);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Searches the wrapping layout, so it returns null until onActivityCreate has run.
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
