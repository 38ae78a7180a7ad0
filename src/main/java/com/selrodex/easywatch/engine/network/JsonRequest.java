/*
 * Volley request that sends a string body and parses the response into a JSONObject;
 * HttpHelper.post uses it. Volley calls parseNetworkResponse on a worker thread, then
 * deliverResponse, which forwards the object to the success listener. Parse failures go to the
 * error listener instead.
 */
package com.selrodex.easywatch.engine.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以字符串为请求体、以JSONObject为结果的请求
 */
public class JsonRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;

    private String body;

    @Override
    protected void deliverResponse(JSONObject response) {
        notifyListener(response);
    }

    /**
     *
     * @param body
     *      请求体，为null时使用默认请求体
     */
    public JsonRequest(int method,String url,String body,Response.Listener<JSONObject> listener,Response.ErrorListener
            errorListener) {
        super(method,url,errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response){
        try {
            // Decodes with the charset from the Content-Type header; Volley falls back to
            // ISO-8859-1 when none is given.
            String jsonObjStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonObjStr),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }catch (JSONException e){
            // A body that is not a JSON object becomes a ParseError, which reaches the error
            // listener and is reported as NET_ERROR by HttpHelper.
            return Response.error(new ParseError(e));
        }
    }

    protected void notifyListener(final JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The string is encoded with the platform default charset, and a null body falls back to
        // Volley's default body built from getParams. No content type is overridden, so Volley's
        // form-encoded default applies, which matches the output of getPostParams.
        return body!=null?body.getBytes():super.getBody();
    }
}
