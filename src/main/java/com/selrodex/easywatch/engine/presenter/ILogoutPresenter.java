/*
 * Presenter contract that loads tags, plus the inherited onDestroy hook.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 加载标签的presenter
 */
public interface ILogoutPresenter extends IBasePresenter
{
   void loadTags();
}
