/*
 * Pull-refresh list callbacks plus updating a single item by position and a login notification.
 */
package com.selrodex.easywatch.engine.callback;

public interface ProgressListView extends PullRefreshListView, BaseView {
    void updateItem(int position);

    void onLogin();
}
