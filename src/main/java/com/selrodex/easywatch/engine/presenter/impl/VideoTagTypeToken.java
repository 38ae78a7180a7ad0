/*
 * Captures the generic type List<VideoTagBean> as a Gson TypeToken, so that type survives erasure
 * and JSON arrays can be deserialized into typed tag beans.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.VideoTagBean;

import java.util.List;

class VideoTagTypeToken extends TypeToken<List<VideoTagBean>> {

    final VideoTagPresenter presenter;

    VideoTagTypeToken(final VideoTagPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
