/*
 * Captures List<SecondTabBean> as a runtime Type, so Gson can deserialize a JSON array into that
 * generic list.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.SecondTabBean;

import java.util.List;

class SecondTabListTypeToken extends TypeToken<List<SecondTabBean>> { }
