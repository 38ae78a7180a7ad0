/*
 * Declares no members of its own; it merges PullRefreshListView and BaseView, which
 * PullRefreshListView already extends.
 */
package com.selrodex.easywatch.engine.callback;

public interface ContentListView extends PullRefreshListView, BaseView {

}
