/*
 * Presenter contract that adds loadFeedback to the base onDestroy hook.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 反馈
 */
public interface IFeedbackPresenter extends IBasePresenter
{
    void loadFeedback();
}
