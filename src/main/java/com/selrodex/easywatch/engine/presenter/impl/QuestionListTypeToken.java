/*
 * Gson type token for List<TopicDetailBean>; MyQuestionPresenter uses it to turn each page's JSON
 * list into beans, and the subclass carries the generic type at runtime.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;

import java.util.List;

class QuestionListTypeToken extends TypeToken<List<TopicDetailBean>> {

    final MyQuestionPresenter presenter;

    QuestionListTypeToken(final MyQuestionPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
