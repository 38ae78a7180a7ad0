/*
 * Presenter contract that adds a single no-argument refresh to the base hook.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 定义刷新功能接口
 */
public interface IRefreshPresenter extends IBasePresenter
{
    void refresh();
}
