package com.selrodex.easywatch.engine.callback;

public interface ProgressListView extends PullRefreshListView, BaseView {
    void showPage(int page);

    void onLoadFinished();
}
