/*
 * Gson type token for OtherUserInfoBean; subclassing TypeToken lets its no-argument constructor
 * read the type argument through reflection, and OtherUserInfoPresenter passes itself in.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.OtherUserInfoBean;

class OtherUserInfoTypeToken extends TypeToken<OtherUserInfoBean> {

    final OtherUserInfoPresenter presenter;

    OtherUserInfoTypeToken(final OtherUserInfoPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
