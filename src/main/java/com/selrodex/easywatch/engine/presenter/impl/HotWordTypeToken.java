/*
 * Gson type token for List<String>; SearchPresenter uses it to parse the hot-word JSON array, and
 * the subclass keeps the generic argument at runtime.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HotWordTypeToken extends TypeToken<List<String>> {

    final SearchPresenter presenter;

    HotWordTypeToken(final SearchPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
