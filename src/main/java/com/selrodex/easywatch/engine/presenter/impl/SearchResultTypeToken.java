/*
 * Gson type token for List<SearchBean>; SearchPresenter uses it to parse the search result array,
 * and the generic argument survives erasure because it sits in the subclass declaration.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.SearchBean;

import java.util.List;

class SearchResultTypeToken extends TypeToken<List<SearchBean>> {

    final SearchPresenter presenter;

    SearchResultTypeToken(final SearchPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
