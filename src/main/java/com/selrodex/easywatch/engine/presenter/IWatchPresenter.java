package com.selrodex.easywatch.engine.presenter;

/**
 * 观察者功能
 */
public interface IWatchPresenter extends IBasePresenter
{

}
