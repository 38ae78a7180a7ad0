/*
 * Gson TypeToken subclass that keeps LoginUserInfo as a full Type for parsing; it also holds the
 * MyTabPresenterImpl passed to its constructor.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.LoginUserInfo;

class LoginUserInfoTypeToken extends TypeToken<LoginUserInfo> {

    final MyTabPresenterImpl presenter;

    LoginUserInfoTypeToken(MyTabPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }
}
