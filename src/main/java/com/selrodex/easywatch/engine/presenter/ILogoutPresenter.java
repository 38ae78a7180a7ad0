package com.selrodex.easywatch.engine.presenter;

/**
 * 处理登出的presenter
 */
public interface ILogoutPresenter extends IBasePresenter
{
   void logout();
}
