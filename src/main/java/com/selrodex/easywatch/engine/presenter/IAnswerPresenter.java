package com.selrodex.easywatch.engine.presenter;

/**
 * 回复管理
 */
public interface IAnswerPresenter extends IBasePresenter
{

}
