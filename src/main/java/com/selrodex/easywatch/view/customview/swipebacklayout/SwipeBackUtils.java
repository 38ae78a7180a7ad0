/*
 * Makes a swiped window see-through so the screen beneath shows while the content slides off.
 */
package com.selrodex.easywatch.view.customview.swipebacklayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 侧滑关闭的工具方法
 */
public class SwipeBackUtils {

    /**
     * 滑出前去掉窗口背景，让下面的页面露出来（主题已设为半透明窗口）
     */
    public static void prepareForSwipeFinish(Activity activity) {
        // Clears both layers that could paint behind the content.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
    }
}
