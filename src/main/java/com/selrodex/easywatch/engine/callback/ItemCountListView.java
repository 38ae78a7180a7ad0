/*
 * Pull-refresh list callbacks plus a query for the current item count.
 */
package com.selrodex.easywatch.engine.callback;

public interface ItemCountListView extends PullRefreshListView {
    int getItemCount();
}
