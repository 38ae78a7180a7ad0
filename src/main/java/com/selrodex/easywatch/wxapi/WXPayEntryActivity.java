/*
 * Receives WeChat Pay results and, on success, runs a follow-up chosen from the shared
 * AppEngine.wxPayBean. A publish-question payment sends its out_trade_no to the server, while
 * reward and video payments post a BaseResultEvent on the default EventBus with a tag built from
 * the bean. A failure shows the SDK's error text and a cancel shows a toast. Nothing happens when
 * the bean is null, and the activity finishes only after a payment-type response.
 */
package com.selrodex.easywatch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.WXPayBean;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.utils.LoadingToastUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built in onCreate from the app ID; onNewIntent reuses it for intents delivered later.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when a payment result reaches an instance that is already
        // running.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and do not finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Payment succeeded
                    if (AppEngine.wxPayBean != null) {
                        // type selects the follow-up: 1 sends out_trade_no to the server, 2 posts
                        // "reward_success", 3 posts a tag with page appended, each after the
                        // prefix of the page that made the order. For example, page 2 gives a tag
                        // ending "Impl2".
                        if (AppEngine.wxPayBean.type == WXPayBean.TYPE_PUBLISH_QUESTION) {
                            // Unlike the other two types, no local event is posted here; the
                            // result comes only from this server request, tagged
                            // post_pay_status_to_server.
                            HttpHelper helper = new HttpHelper(UrlConst.CHECK_IF_PAY,
                                    "post_pay_status_to_server");
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("out_trade_no", AppEngine.wxPayBean.out_trade_no);
                            helper.setParams(map);
                            helper.fetchData();
                        } else if (AppEngine.wxPayBean.type == WXPayBean.TYPE_REWARD) {
                            // The event carries no data besides its tag.
                            BaseResultEvent event = new BaseResultEvent();
                            event.tag = AppEngine.wxPayBean.tagPrefix + "reward_success";
                            EventBus.getDefault().post(event);
                        } else if (AppEngine.wxPayBean.type == WXPayBean.TYPE_PLAY_VIDEO) {
                            BaseResultEvent event = new BaseResultEvent();
                            event.tag = AppEngine.wxPayBean.tagPrefix
                                    + "pay_video_success_to_notify_TopicDetailListPresenterImpl" + AppEngine.wxPayBean.page;
                            EventBus.getDefault().post(event);
                        }
                    }
                    break;
                // The toast shows errStr exactly as the SDK returned it.
                case BaseResp.ErrCode.ERR_COMM:
                    // Payment failed
                    LoadingToastUtils.showToast(resp.errStr);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // User cancels
                    LoadingToastUtils.showToast("取消支付");
                    break;
                // Any other error code shows nothing, and the activity just closes.
                default:
                    break;
            }
            // Runs for every pay result, whether or not wxPayBean was set.
            finish();
        }
    }
}
