/*
 * Tag picker callbacks: show VideoTagBean tags, update the selected ids for one tag index, dismiss
 * loading and preview a picture by position.
 */
package com.selrodex.easywatch.engine.callback;

import com.selrodex.easywatch.engine.bean.VideoTagBean;

import java.util.ArrayList;

public interface VideoTagView extends BaseView {
    void showTags(ArrayList<VideoTagBean> tags);

    void updateSelectedTags(int tagIndex, ArrayList<Long> tagIds);

    void dismissLoading();

    void previewPicture(int position);
}
