/*
 * Gives Gson the generic type List<FirstTabBean>, which HomePagePresenterImpl uses to parse the
 * home page's host array into beans.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.FirstTabBean;

import java.util.List;

class FirstTabListTypeToken extends TypeToken<List<FirstTabBean>> {


    final HomePagePresenterImpl presenter;


    FirstTabListTypeToken(HomePagePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }
}
