/*
 * Login screen callbacks that render the login state and user details from a LoginUserInfo.
 */
package com.selrodex.easywatch.engine.callback;

import com.selrodex.easywatch.engine.bean.LoginUserInfo;

public interface LoginView extends BaseView {
    void showLoginState(LoginUserInfo loginUserInfo);

    void showUserInfo(LoginUserInfo loginUserInfo);
}
