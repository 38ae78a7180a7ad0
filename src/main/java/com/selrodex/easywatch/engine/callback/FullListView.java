/*
 * Adds nothing: pull-refresh list callbacks, with BaseView already inherited through
 * PullRefreshListView.
 */
package com.selrodex.easywatch.engine.callback;

public interface FullListView extends PullRefreshListView, BaseView {
}
