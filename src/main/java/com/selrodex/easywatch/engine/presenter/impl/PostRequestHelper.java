/*
 * Sends one parameterised request through HttpHelper. The reply comes back tagged with requestTag,
 * and callers match that tag in their own event handlers.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.selrodex.easywatch.engine.network.HttpHelper;

import java.util.HashMap;

public class PostRequestHelper {

    public PostRequestHelper() {
    }
    /**
     * 发起网络请求
     * @param params 请求参数
     * @param url 请求地址
     * @param requestTag 请求标签
     */
    public void postParams(HashMap<String, Object> params, String url, String requestTag){
        HttpHelper httpHelper = new HttpHelper(url, requestTag);
        httpHelper.setParams(params);
        httpHelper.fetchData();
    }

}
