/*
 * Pull-refresh list callbacks plus a notification sent after a comment is sent.
 */
package com.selrodex.easywatch.engine.callback;

public interface EndlessListView extends PullRefreshListView {
    void onCommentSent();
}
