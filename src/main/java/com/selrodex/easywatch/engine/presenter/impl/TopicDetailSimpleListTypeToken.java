/*
 * Captures List<TopicDetailSimpleBean> as a full generic Type for Gson, which a plain class
 * literal cannot express because of erasure; it also stores the TopicListForHomePresenterImpl
 * passed in.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.TopicDetailSimpleBean;

import java.util.List;

class TopicDetailSimpleListTypeToken extends TypeToken<List<TopicDetailSimpleBean>> {

    final TopicListForHomePresenterImpl presenter;

    TopicDetailSimpleListTypeToken(TopicListForHomePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }
}
