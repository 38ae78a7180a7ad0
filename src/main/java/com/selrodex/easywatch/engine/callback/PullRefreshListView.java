/*
 * List screen callbacks that receive new data as a raw List, end refresh or load-more, and switch
 * load-more on or off.
 */
package com.selrodex.easywatch.engine.callback;

import java.util.List;

/**
 * 使用下拉刷新的列表视图
 *
 */
public interface PullRefreshListView extends BaseView {
    /**
     * 刷新数据
     */
    public abstract void notifyDataSetChanged(List data);

    public void setRefreshCompleted();

    public void setLoadMoreCompleted();

    public void setPullLoadMoreEnable(boolean enable);
}
