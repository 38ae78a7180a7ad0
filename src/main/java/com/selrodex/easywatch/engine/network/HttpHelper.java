/*
 * Builds one Volley request, sends it through the shared HttpRequestQueue and turns its outcome
 * into a BaseNetEvent on EventBus. Callers construct it with a URL, plus a tag or a JSON body if
 * needed, and set options such as query parameters, the loading dialog and the Activity. They then
 * call fetchData or post, and the listeners call back into handlerData, which fills and posts the
 * event and closes the dialog. When an Activity is set, each request is tagged with that
 * Activity's class name so removeAllRequest can cancel it.
 */
package com.selrodex.easywatch.engine.network;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selrodex.easywatch.engine.error.EngineException;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.utils.LoadingToastUtils;
import com.selrodex.easywatch.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求帮助类
 */
public class HttpHelper{

    /**
     * These are the result types put into the event. NET_ERROR doubles as the event code for
     * network failures, while SERVER_ERROR events carry the server's own code.
     */
    public final static int SUCCESS = 0;//成功
    public final static int OTHER_ERROR = -1;//未知错误
    public final static int NET_ERROR = 10;//网络错误
    public final static int SERVER_ERROR = 20;//服务端错误

    private String url = "";
    private JSONObject params;
    /**
     * Copied into every event this helper posts; it stays empty unless the tag constructor is
     * used.
     */
    private String tag = "";
    private boolean shouldShowDlg = false;
    /**
     * Package-visible so the listeners can check it; when it is false, no event is posted.
     */
    boolean hasCallback = true;
    private int method = Request.Method.GET;
    private Activity activity;
    /**
     * Holds the tags of requests sent by this helper instance only, for use by removeAllRequest.
     */
    private ArrayList<String> tags = new ArrayList<>();  // 该activity正在进行的所有请求的tag

    public HttpHelper(String url) {
        this.url = url;
    }

    public HttpHelper(String url,JSONObject params) {
        this.url = url;
        this.params = params;
    }

    public HttpHelper(String url,String tag){
        this.url = url;
        this.tag = tag;
    }

    public void setHasCallback(boolean hasCallback){
        this.hasCallback = hasCallback;
    }

    public void setShouldShowDlg(boolean shouldShowDlg){
        this.shouldShowDlg = shouldShowDlg;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    //给get方式请求设置参数
    public void setParams(HashMap<String,Object> params){
        try {
            StringBuilder sb = new StringBuilder(this.url);
            sb.append("?");
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue().toString(), "utf-8")).append('&');
            }
            // Removes the trailing '&', or the '?' itself when the map is empty, which leaves the
            // URL unchanged. For example, url "u" with {"id":5} becomes "u?id=5".
            sb.deleteCharAt(sb.length()-1);
            this.url = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //为 post 请求生成 url 形式的参数。
    public String getPostParams(HashMap<String, Object> params) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue()
                        .toString(),
                        "utf-8")).append
                        ('&');
            }
            // The length check keeps an empty map from throwing here; the result is then "".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding is reported unsupported.
        return null;
    }

    /**
     * 默认Reqeust.Method.GET
     * @param method
     *      Reqeust.Method.GET or Reqeust.Method.POST ...
     */
    public void setDefaultMethod(int method){
        this.method = method;
    }

    /**
     * post 方法
     */
    public void post(String postBody){
        this.method = Request.Method.POST;
        if(shouldShowDlg && activity != null){
            LoadingToastUtils.showLoading(activity);
        }
        LogUtils.log("requestUrl = "+url);
        // Uses JsonRequest so the body can be a raw string, such as the output of getPostParams.
        JsonRequest request = new JsonRequest(Request.Method.POST,this.url,postBody,new HelperSuccessListener
                (this),new HelperErrorListener(this));
        if(activity!=null){
            // For example, a request from MainActivity with hash code 42 gets the tag
            // "MainActivity42", so cancelling by the class name matches it.
            String tag = activity.getClass().getSimpleName()+request.hashCode();
            request.setTag(tag);
            tags.add(tag);
        }
        // Volley retry policy: a 50-second initial timeout and one retry with the default backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        HttpRequestQueue.getInstance().addRequest(request);
    }
    
    
    public void fetchData() {
        if(shouldShowDlg && activity != null){
            LoadingToastUtils.showLoading(activity);
        }
        LogUtils.log("requestUrl = "+url);
        // The JSON params are null unless the JSON constructor was used, so a plain GET carries no
        // body.
        JsonObjectRequest request = new JsonObjectRequest(this.method,this.url,this.params,new FetchSuccessListener(this),
                new FetchErrorListener(this));
        if(activity!=null){
            String tag = activity.getClass().getSimpleName()+request.hashCode();
            request.setTag(tag);
            tags.add(tag);
        }
        request.setRetryPolicy(new DefaultRetryPolicy(50000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        HttpRequestQueue.getInstance().addRequest(request);
    }

    /**
     * 取消activity中正在进行的所有请求
     */
    public void removeAllRequest() {
        // HttpRequestQueue matches each tag by substring, so it cancels every recorded tag that
        // contains one of these.
        for(String t:tags){
            HttpRequestQueue.getInstance().cancelRequest(t);
        }
    }


    /**
     * 处理返回的数据
     */
    public void handlerData(JSONObject obj ,String msg,final int resultType,final int code){
        // Called from the Volley listeners for every outcome, so each request that reaches here
        // posts exactly one event.
        BaseNetEvent event = new BaseNetEvent();
        switch (resultType) {
            case OTHER_ERROR:
                try {
                    throw new EngineException("JSON解析错误或其他未知错误");
                } catch (EngineException e) {
                    e.printStackTrace();
                    // The fixed exception message replaces whatever msg was passed in, so
                    // OTHER_ERROR events always carry that message.
                    msg = e.getMessage();
                }
                // Falls through, so the caller is told of this failure too.
            default:
                event.setFailedMsg(msg);
                event.setResultType(resultType);
                event.setCode(code);
                event.setTag(tag);
                event.setObj(obj);
                // A data object with "is_end" sets the event's isEnd flag; a non-boolean value
                // leaves the flag unchanged.
                if(obj!=null && obj.has("is_end")){
                    try {
                        event.isEnd = obj.getBoolean("is_end");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(shouldShowDlg && activity != null){
                    LoadingToastUtils.dismissLoading();
                }
                // Posts on EventBus's default instance, so every BaseNetEvent subscriber receives
                // it and must filter by tag or code.
                EventBus.getDefault().post(event);
                break;
        }
    }
}
