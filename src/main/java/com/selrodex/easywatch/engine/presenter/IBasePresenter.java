package com.selrodex.easywatch.engine.presenter;

/**
 * presenter基接口，主要为了定义一些常用的请求
 */
public interface IBasePresenter
{
    // 下拉刷新
    int REFRESH = 1;
    // 上拉加载更多
    int LOAD_MORE = 2;

    /**
     * 销毁,释放内存
     */
    void onDestroy();
}
