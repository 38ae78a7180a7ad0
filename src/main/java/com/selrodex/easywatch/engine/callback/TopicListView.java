/*
 * Base view callbacks to show a raw list of topics, update one item and finish.
 */
package com.selrodex.easywatch.engine.callback;

import java.util.ArrayList;

public interface TopicListView extends BaseView {
    void showTopics(ArrayList topics);

    void updateItem(int position);

    void onFinish();
}
