/*
 * Process-wide holder of a single Volley RequestQueue, reached through getInstance. init must run
 * with a Context before any request is added, because addRequest drops requests while the queue is
 * null. The tag of every tagged request is recorded in the static tagList so cancelRequest can
 * cancel by partial tag.
 */
package com.selrodex.easywatch.engine.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * 请求对列
 */
public class HttpRequestQueue {

    private static HttpRequestQueue instance;
    private Context context;

    /**
     * Shared across instances and reset whenever the constructor runs.
     */
    public static ArrayList<String> tagList; // 所有请求的tag
    private RequestQueue requestQueue;

    public HttpRequestQueue() {
        tagList = new ArrayList<>();
    }

    public static HttpRequestQueue getInstance() {
        if(instance == null)
            instance = new HttpRequestQueue();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.requestQueue = getRequestQueue();
    }

    public RequestQueue getRequestQueue() {
        if(requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    public void addRequest(Request request) {
        if(requestQueue != null) {
            requestQueue.add(request);
            if(request.getTag()!=null)
                tagList.add(request.getTag().toString());
        }
    }

    /**
     *
     * @param akey
     *          if the akey is contained by requests's key in tagList, the request will be canceled.
     */
    public void cancelRequest(String akey) {
        for(String key:tagList){
            // Substring match: passing "MainActivity" cancels every recorded tag that contains
            // that class name.
            if(key.contains(akey)){
                requestQueue.cancelAll(key);
            }
        }
    }
}
