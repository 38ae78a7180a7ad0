/*
 * Turns a Volley failure of a fetchData request into a BaseNetEvent through
 * HttpHelper.handlerData, using NET_ERROR as both result type and code. Nothing is posted when the
 * helper's hasCallback is false.
 */
package com.selrodex.easywatch.engine.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selrodex.easywatch.utils.LogUtils;

class FetchErrorListener implements Response.ErrorListener {
        final HttpHelper helper;

        FetchErrorListener(HttpHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (helper.hasCallback) {
                LogUtils.log(error.toString());
                helper.handlerData(null, "请检查网络", HttpHelper.NET_ERROR, HttpHelper.NET_ERROR);
            }
        }

    }
