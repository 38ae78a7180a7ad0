package com.selrodex.easywatch.engine.callback;

import com.selrodex.easywatch.engine.bean.VideoTagBean;

import java.util.ArrayList;

public interface VideoTagView extends BaseView {
    void showTags(ArrayList<VideoTagBean> tags);

    void showVideosForTag(int tagId, ArrayList<Long> videoIds);

    void clearSelection();

    void selectTag(int position);
}
