package com.selrodex.easywatch.engine.callback;

public interface RefreshView extends BaseView {
    public void onRefresh();

    public void onLoadMore();
}
