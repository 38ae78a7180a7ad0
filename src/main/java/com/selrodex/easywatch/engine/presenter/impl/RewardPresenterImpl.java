/*
 * Backs the video page's actions: reward payment through WeChat Pay, reporting, liking, play
 * counts and flower gifts. A reply to a reward request is parsed into a WXPayBean held in
 * AppEngine.wxPayBean, marked as a reward with this view's prefix, and turned into a PayReq that
 * is sent to the WeChat API. Most event tags are the view's toString() plus a suffix, which scopes
 * them to this page; "post_pay_status_to_server" is matched without a prefix. canReport limits
 * each presenter instance to one report.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.WXPayBean;
import com.selrodex.easywatch.engine.callback.InteractionView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.ITimePresenter;
import com.selrodex.easywatch.utils.Md5Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

import org.json.JSONException;

public class RewardPresenterImpl implements ITimePresenter {
    private InteractionView view;
    /**
     * Cleared after the first report, so later calls on the same instance only show a toast. A new
     * presenter starts at true again.
     */
    private boolean canReport = true;

    public RewardPresenterImpl(InteractionView interactionView) {
        this.view = interactionView;
        EventBus.getDefault().register(this);
    }

    /**
     * "comment_success", after this video page's prefix, is posted by VideoCommentPresenterImpl
     * after a comment is sent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseResultEvent baseResultEvent) {
        // The prefix here is view.toString(), the same value stored below in
        // AppEngine.wxPayBean.tagPrefix.
        if (baseResultEvent.tag.equals(view + "reward_success")) {
            view.showToast("打赏成功");
        } else if (baseResultEvent.tag.equals(view + "comment_success")) {
            view.updateComments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent baseNetEvent) {
        if (baseNetEvent.tag.equals(view + "request_for_give_money")) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    AppEngine.wxPayBean = new Gson().fromJson(baseNetEvent.obj.toString(), new WXPayBeanTypeToken2(this).getType());
                    // type and tagPrefix are stored on the shared AppEngine.wxPayBean next to the
                    // order parameters, so this page's prefix travels with the payment.
                    AppEngine.wxPayBean.type = WXPayBean.TYPE_REWARD;
                    AppEngine.wxPayBean.tagPrefix = view.toString();
                    if (AppEngine.wxPayBean != null) {
                        IWXAPI api = WXAPIFactory.createWXAPI((Context) view, "YOUR_WECHAT_APP_ID", true);
                        // Every PayReq field except appId is copied from the server's params,
                        // including the sign; the app only forwards them.
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = AppEngine.wxPayBean.params.partnerid;
                        req.prepayId = AppEngine.wxPayBean.params.prepayid;
                        req.packageValue = AppEngine.wxPayBean.params._package;
                        req.nonceStr = AppEngine.wxPayBean.params.noncestr;
                        req.timeStamp = AppEngine.wxPayBean.params.timestamp;
                        req.sign = AppEngine.wxPayBean.params.sign;
                        api.sendReq(req);
                    } else {
                        view.showToast("打赏失败");
                    }
                    break;
                default:
                    view.showToast(baseNetEvent.failedMsg);
                    break;
            }
        } else if (baseNetEvent.tag.equals("post_pay_status_to_server")) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        // Only isPay drives the UI, and false shows the retry toast. A missing isPay
                        // is only logged.
                        boolean isPay = baseNetEvent.obj.getBoolean("isPay");
                        baseNetEvent.obj.optLong("pid");
                        if (!isPay) {
                            view.showToast("支付失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    view.showToast(baseNetEvent.failedMsg);
                    break;
            }
        } else if (baseNetEvent.tag.equals(view + "put_flower")) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        // On success the server's msg is shown and then the flower count is
                        // refreshed. A reply without msg is only logged and skips the refresh.
                        view.showToast(baseNetEvent.obj.getString("msg"));
                        view.updateFlowers();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    view.showToast(baseNetEvent.failedMsg);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before clearing view, so no handler runs after view becomes null.
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Override
    public void report(long pid) {
        if (canReport) {
            // No tag is given, and no branch here handles the report's reply. canReport is cleared
            // as soon as the request is sent, whatever the outcome.
            HttpHelper httpHelper = new HttpHelper(UrlConst.REPORT_VIDEO);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("token", AppEngine.userInfo.token);
            hashMap.put("prid", pid);
            httpHelper.setParams(hashMap);
            httpHelper.fetchData();
            canReport = false;
        }else {
            view.showToast("您已经举报过啦");
        }
    }

    @Override
    public void like(long id) {
        ApiClient.like(id);
    }

    @Override
    public void addPlayCount(long id) {
        try {
            // key is the MD5 of a fixed salt followed by the id. For id 42, the hashed text is the
            // salt with "42" appended.
            String key = Md5Utils.md5("YOUR_PLAY_NUM_KEY_SALT" + id);
            HttpHelper httpHelper = new HttpHelper(UrlConst.UPLOAD_PLAY_TIMES);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("prid", id);
            hashMap.put("key", key);
            httpHelper.setParams(hashMap);
            httpHelper.fetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void giveFlower(long id) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("prid", id);
            // Uses the same salt-plus-id MD5 scheme as addPlayCount, with a different salt. The
            // reply arrives tagged "put_flower" after this video page's prefix.
            params.put("key", Md5Utils.md5("YOUR_FLOWER_KEY_SALT" + id));
            // The token is read directly, so giving a flower needs a logged-in user.
            params.put("token", AppEngine.userInfo.token);
            HttpHelper httpHelper = new HttpHelper(UrlConst.FLOWER, view + "put_flower");
            httpHelper.setParams(params);
            httpHelper.fetchData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
