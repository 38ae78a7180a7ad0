/*
 * Pull-refresh list callbacks plus removing the item at a given position.
 */
package com.selrodex.easywatch.engine.callback;

public interface PageLoadView extends PullRefreshListView {
    public void removeItem(int position);
}
