/*
 * Static entry points the UI calls to start network work. Requests go out through HttpHelper, and
 * their outcome arrives later as a BaseNetEvent on the default EventBus rather than as a return
 * value. getTagList reads the locally cached tags from the DBhelper database, and wxLogin hands
 * off to the WeChat SDK. Methods that need a login check AppEngine.userInfo first and otherwise
 * fall back to a toast plus a login or tab-switch prompt.
 */
package com.selrodex.easywatch.engine.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.engine.cache.DBhelper;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.utils.LoadingToastUtils;
import com.selrodex.easywatch.view.activity.PublishQuestionActivity_;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络接口通过这个类生成.网络请求的结果都会通过EventBus发送一个BaseNetEvent，只需要接收BaseNetEvent就够了
 */
public class ApiClient {
    /**
     * 获取tag列表
     */
    public static void fetchTagList(){
        // The CommonTag tag is copied onto the resulting BaseNetEvent so subscribers can pick out
        // this reply; the collect and like requests below carry an empty tag.
        new HttpHelper(UrlConst.TAG_LIST, CommonTag.FETCH_TAG_LIST).fetchData();
    }


    /**
     * 返回 Tag 的列表
     * @return
     */
    public static List<VideoTagBean> getTagList(){
        // Stays null when the query throws, so callers get null rather than an empty list on a
        // database failure.
        List<VideoTagBean> tagList = null;
        try {
            tagList = DBhelper.getHelper().getDao(VideoTagBean.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tagList;
    }



    /**
     * 微信登陆
     */
    public static void wxLogin(){
        // Sends an authorization request with the user-info scope to the WeChat app; the reply
        // comes back through the SDK's own callback, not through this method.
        IWXAPI api = WXAPIFactory.createWXAPI(AppEngine.getInstance().getApplicationContext(),
                "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "123";
        api.sendReq(req);
    }

    public static void addCollect(long id){
        if(AppEngine.userInfo!=null){
            // The token and id go into the GET query string through setParams, so setParams must
            // run before fetchData.
            HashMap<String,Object> params = new HashMap<String, Object>();
            params.put("token",AppEngine.userInfo.token);
            params.put("id",id);
            HttpHelper helper = new HttpHelper(UrlConst.COLLECT);
            helper.setParams(params);
            helper.fetchData();
        }else{
            // Without a logged-in user nothing is sent; the WeChat login flow starts instead.
            LoadingToastUtils.showToast("请先登录微信");
            ApiClient.wxLogin();
        }
    }

    /**
     * 点赞
     */
    public static void like(long prid){
        HashMap<String,Object> params = new HashMap<String, Object>();
        // Reads the token directly, so the caller must make sure a user is logged in.
        params.put("token", AppEngine.userInfo.token);
        params.put("prid",prid);
        HttpHelper helper = new HttpHelper(UrlConst.SUPPORT);
        helper.setParams(params);
        helper.fetchData();
    }

    public static void openPublish(Context context){
        Intent intent = new Intent();
        if(AppEngine.userInfo==null){
            LoadingToastUtils.showToast("请先登录");
            // Instead of opening the page, this posts an event with tag "select_which_tab" and obj
            // 2 for a subscriber to switch tabs.
            BaseResultEvent event = new BaseResultEvent();
            event.tag = "select_which_tab";
            event.obj = 2;
            EventBus.getDefault().post(event);
        }else{
            intent.setClass(context, PublishQuestionActivity_.class);
            context.startActivity(intent);
        }
    }



    /**
     * 上传Bitmap
     * @param bitmap
     */
    public static void uploadBitmap(Bitmap bitmap){
        // The upload runs on its own thread, so this returns at once.
        new UploadBitmapThread(bitmap).start();
    }


    /** 拼接 get 请求参数
     * @param params
     * @return
     */
    public static StringBuffer buildParams(Map<String, Object> params) {
        StringBuffer sb = new StringBuffer();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value is turned into a string and URL-encoded as UTF-8, while keys are
                // appended as given; for example, {"a":"x y"} gives "a=x+y".
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue()
                        .toString(), "UTF-8")).append("&");
            }
            // Drops the trailing '&'. For an empty map the buffer is empty and the removal throws;
            // the catch absorbs this and an empty buffer is returned.
            sb.deleteCharAt(sb.length()-1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }

}
