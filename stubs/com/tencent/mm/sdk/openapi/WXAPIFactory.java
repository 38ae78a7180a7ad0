/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. WeChat itself, a
 * sign-in and billing service, is not rebuilt: this plays the WeChat app of this device so that the
 * app's own code runs. A sign-in request comes back to the app's .wxapi.WXEntryActivity as a
 * success with a code for the one WeChat account of this device. A pay request comes back to
 * .wxapi.WXPayEntryActivity as "not paid" (errCode -1); only a test's own call to answerPayWith
 * changes that answer.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

    private static int payErrCode = BaseResp.ErrCode.ERR_COMM;
    private static int signInErrCode = BaseResp.ErrCode.ERR_OK;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here, while the SDK binds the API it returns to the
     * given app ID.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** For tests only: the errCode that later pay requests are answered with. */
    public static void answerPayWith(int errCode) {
        payErrCode = errCode;
    }

    /** For tests only: the errCode that later sign-in requests are answered with (-2: cancelled). */
    public static void answerSignInWith(int errCode) {
        signInErrCode = errCode;
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent();
            // Instead of opening WeChat as the SDK does, this starts the app's own entry activity
            // at once with a set answer.
            if (req instanceof SendAuth.Req) {
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH);
                intent.putExtra(EXTRA_ERR_CODE, signInErrCode);
                // The same stored code comes back on every sign-in from this device, while
                // WeChat's codes are single-use and short-lived.
                intent.putExtra(EXTRA_CODE, signInErrCode == BaseResp.ErrCode.ERR_OK ? accountOfThisDevice() : null);
            } else if (req instanceof PayReq) {
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
                intent.putExtra(EXTRA_ERR_CODE, payErrCode);
                intent.putExtra(EXTRA_ERR_STR, payErrCode == BaseResp.ErrCode.ERR_OK ? "" : "微信支付不可用");
            } else {
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_TYPE, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
            } else {
                resp = new PayResp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            // Every intent with the type extra goes to onResp, while the SDK also hands requests
            // coming from WeChat to onReq.
            handler.onResp(resp);
            return true;
        }

        /** The WeChat account signed in on this device, made once and kept. */
        private String accountOfThisDevice() {
            SharedPreferences sp = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
            String account = sp.getString("account", null);
            if (account == null) {
                account = UUID.randomUUID().toString();
                sp.edit().putString("account", account).commit();
            }
            return account;
        }
    }
}
