/*
 * Unpacks the JSONObject a post request delivers and hands it to HttpHelper.handlerData, which
 * posts it on EventBus. The reply must carry an int "code", a string "msg" and, for code 0, an
 * object "data". When hasCallback is false, the reply is only logged.
 */
package com.selrodex.easywatch.engine.network;

import com.android.volley.Response;
import com.selrodex.easywatch.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HelperSuccessListener implements Response.Listener<JSONObject> {
        final HttpHelper helper;

        HelperSuccessListener(HttpHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        public void handleResponse(JSONObject response) {
            LogUtils.log(response.toString());
            if (helper.hasCallback) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    // Only code 0 passes "data" on; a code such as 5 becomes SERVER_ERROR with
                    // code 5 and the server's msg.
                    if (code == 0) {
                        JSONObject obj = response.getJSONObject("data");
                        helper.handlerData(obj, msg, HttpHelper.SUCCESS, code);
                    } else {
                        helper.handlerData(null, msg, HttpHelper.SERVER_ERROR, code);
                    }
                } catch (JSONException e) {
                    // Absent or wrongly typed fields land here and are reported as OTHER_ERROR
                    // with code -1, so the caller still gets an event.
                    e.printStackTrace();
                    helper.handlerData(null, "", HttpHelper.OTHER_ERROR, -1);
                }
            }
        }
    }
