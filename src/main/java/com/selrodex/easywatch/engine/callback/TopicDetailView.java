/*
 * Topic detail callbacks: render a TopicDetailBean header, set the collected state and hide the
 * pay button.
 */
package com.selrodex.easywatch.engine.callback;

import com.selrodex.easywatch.engine.bean.TopicDetailBean;

public interface TopicDetailView extends BaseView {
    void showDetailTopUI(TopicDetailBean topicDetailBean);

    void toggleCollect(boolean isCollected);

    void hidePayButton();
}
