/*
 * Keeps List<TopicDetailItem> as a full generic Type, so Gson can build typed items from a JSON
 * array.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.TopicDetailItem;

import java.util.List;

class TopicDetailListTypeToken extends TypeToken<List<TopicDetailItem>> { }
