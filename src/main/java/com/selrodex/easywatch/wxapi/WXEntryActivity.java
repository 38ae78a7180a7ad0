/*
 * Handles the callbacks WeChat sends after a login authorization or a share: each launching intent
 * goes to the SDK, which calls onResp with the outcome. A successful login sends the returned
 * authorization code to the login URL through HttpHelper, tagged REQUEST_FOR_LOGIN. Share results
 * and failed logins only show a toast. Every onResp call ends with finish, so the activity lasts
 * for a single callback.
 */
package com.selrodex.easywatch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.utils.LoadingToastUtils;
import com.selrodex.easywatch.utils.LogUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so intents that reach a running instance go
     * through the same API object.
     */
    private IWXAPI api;

    /**
     * Public tag passed to HttpHelper with the login request.
     */
    public static final String REQUEST_FOR_LOGIN = "request_for_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest callback rather
        // than the intent that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.log("onResp");
        // Only auth and send-message responses get handling; any other type goes straight to
        // finish with no feedback.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    HttpHelper helper = new HttpHelper(UrlConst.LOGIN, REQUEST_FOR_LOGIN);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                        // The cast is valid because the response type was checked as
                        // COMMAND_SENDAUTH above.
                        params.put("code", ((SendAuth.Resp) resp).code);
                    } else {
                        params.put("code", "");
                    }
                    helper.setParams(params);
                    helper.fetchData();
                    break;

                default:
                    LoadingToastUtils.showToast("操作取消");
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LoadingToastUtils.showToast("分享成功");
                    break;
                default:
                    LoadingToastUtils.showToast("操作取消");
                    break;
            }
        }
        finish();
    }
}
