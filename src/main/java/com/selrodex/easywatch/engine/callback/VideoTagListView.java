/*
 * Base view callbacks plus displaying a list of VideoTagBean tags.
 */
package com.selrodex.easywatch.engine.callback;

import com.selrodex.easywatch.engine.bean.VideoTagBean;

import java.util.ArrayList;

public interface VideoTagListView extends BaseView {
    void showTags(ArrayList<VideoTagBean> tags);
}
