/*
 * Presenter contract that adds a no-argument reload to the base destroy hook.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 消息功能
 */
public interface IMessagePresenter extends IBasePresenter
{
    void reload();
}
