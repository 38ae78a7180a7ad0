/*
 * Runs one paged list of answers under a topic. It fetches pages over HTTP, folds them into a list
 * it shares with its fragment, and gates video playback behind a pay check that can end in a
 * WeChat payment. Everything runs through EventBus: the constructor registers, the main-thread
 * handlers filter events by tags built from tagPrefix and page, and onDestroy must be called to
 * unregister. A request's reply comes back as a BaseNetEvent under the tag it was sent with, and
 * an already-paid check loops back through a BaseResultEvent that this same presenter posts and
 * receives. The view is assumed to be a TopicDetailListFragment, whose detailBean holds the topic
 * on screen.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.TopicDetailBean;
import com.selrodex.easywatch.engine.bean.TopicDetailItem;
import com.selrodex.easywatch.engine.bean.VideoPageBean;
import com.selrodex.easywatch.engine.bean.WXPayBean;
import com.selrodex.easywatch.engine.callback.ContentListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseFragmentEvent;
import com.selrodex.easywatch.engine.event.BaseListClickEvent;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IHistoryPresenter;
import com.selrodex.easywatch.view.activity.OtherHomePageActivity_;
import com.selrodex.easywatch.view.activity.VideoPageActivity_;
import com.selrodex.easywatch.view.fragment.TopicDetailListFragment;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class TopicDetailListPresenterImpl implements IHistoryPresenter {
    private ContentListView view;
    /**
     * The same list object the caller passed in; a refresh clears and refills it in place rather
     * than replacing it, so every holder of the reference sees the new rows.
     */
    private ArrayList<TopicDetailItem> items;
    private String fetchTag = "fetch_topic_detail_list_data";
    private String tagPrefix;
    /**
     * REFRESH or another mode, taken from the last fetch's params; it decides which spinner to
     * stop and whether a result replaces or extends the list. Only one value is kept, so a reply
     * is judged by the mode of the latest request, not necessarily the one that produced it.
     */
    private int currentStatus;
    /**
     * Mixed into every tag so that several presenters of this type can share the event bus without
     * reacting to each other's replies and clicks.
     */
    private int page;
    /**
     * Row index of the last video or home-page click; after a payment, the "to_video_page" path
     * reopens this row without receiving a new position.
     */
    private int selectedPosition;

    public TopicDetailListPresenterImpl(int page, ContentListView view, String tagPrefix, ArrayList<TopicDetailItem> questionDetails) {
        this.view = view;
        this.page = page;
        this.tagPrefix = tagPrefix;
        this.items = questionDetails;
        EventBus.getDefault().register(this);
    }

    @Override
    public void fetchData(HashMap<String, Object> params) {
        // params must carry an Integer under "currentStatus"; a missing key makes this unboxing
        // throw a NullPointerException. The whole map, this key included, is then handed to the
        // request.
        currentStatus = (int) params.get("currentStatus");
        // The response tag is prefix, fixed name, then page, e.g. "abc" +
        // "fetch_topic_detail_list_data" + 2; the BaseNetEvent handler matches this exact string.
        HttpHelper httpHelper = new HttpHelper(UrlConst.GET_TOPIC_DETAIL_LIST, tagPrefix + fetchTag + page);
        httpHelper.setParams(params);
        httpHelper.fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent event) {
        if (event.tag.equals(tagPrefix + fetchTag + page)) {
            // Spinners stop before the result is examined, so they end on success, on failure and
            // on a parse error alike.
            if (currentStatus == REFRESH) {
                view.setRefreshCompleted();
            } else {
                view.setLoadMoreCompleted();
            }
            switch (event.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        Gson gson = new Gson();
                        // Only the "list" array of the body is parsed; the TypeToken subclass
                        // keeps the element type, so Gson yields TopicDetailItem objects.
                        ArrayList<TopicDetailItem> answers = gson.fromJson(event.obj.getJSONArray("list").toString(), new TopicDetailListTypeToken().getType());

                        if (answers.size() == 0) {
                            // An empty next page only ends the list.
                            view.setPullLoadMoreEnable(false);
                            // On a refresh, by contrast, an empty page means the topic has no
                            // answers at all, so the empty layout is shown and the activity is
                            // told to hide its pay button.
                            if (currentStatus != REFRESH) {
                                return;
                            }
                            view.showEmptyLayout();
                            /*通知TopicDetailActivity隐藏支付按钮*/
                            BaseFragmentEvent baseFragmentEvent = new BaseFragmentEvent();
                            // The tag is the hosting activity's string form plus a fixed suffix,
                            // so it reaches a listener only if that listener's prefix equals the
                            // same string, as in TopicDetailPresenterImpl's hidePayButton handler.
                            baseFragmentEvent.tag = ((TopicDetailListFragment) view).getActivity() + "notify_TopicDetailActivity";
                            EventBus.getDefault().post(baseFragmentEvent);
                            return;
                        }

                        // A refresh swaps the rows in place; a load-more keeps them and appends,
                        // e.g. 10 rows plus a page of 10 gives 20.
                        if (currentStatus == REFRESH) {
                            items.clear();
                            items.addAll(answers);
                        } else {
                            items.addAll(answers);
                        }
                        view.showSuccessLayout();
                        // The server's isEnd flag turns off further load-more once the last page
                        // has arrived.
                        view.setPullLoadMoreEnable(!event.isEnd);
                        // Only the newly fetched page goes to the view, while items already holds
                        // the whole list.
                        view.notifyDataSetChanged(answers);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // A failed refresh replaces the screen with the error layout; a failed
                    // load-more keeps the rows already shown and only toasts the message.
                    if (currentStatus == REFRESH) {
                        view.showErrorLayout(event.resultType);
                    } else {
                        view.showToast(event.failedMsg);
                    }
                    break;
            }
        } else if (event.tag.equals(tagPrefix + "check_if_can_play_video" + page)) {
            /*支付结果返回*/
            switch (event.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        /*判断是否已支付*/
                        boolean isPay = event.obj.getBoolean("isPay");
                        if (isPay) {
                            /*已支付，通知支付成功*/
                            BaseResultEvent baseResultEvent = new BaseResultEvent();
                            // Posted rather than handled inline, so an already-paid video goes
                            // through the same handler below that hides the pay button and offers
                            // to open the video; prefix and page keep it to this presenter.
                            baseResultEvent.tag = tagPrefix + "pay_video_success_to_notify_TopicDetailListPresenterImpl" + page;
                            EventBus.getDefault().post(baseResultEvent);
                        } else {
                            /*未支付，发起微信支付*/
                            AppEngine.wxPayBean = new Gson().fromJson(event.obj.toString(), new WXPayBeanTypeToken().getType());
                            AppEngine.wxPayBean.type = WXPayBean.TYPE_PLAY_VIDEO;
                            AppEngine.wxPayBean.page = page;
                            AppEngine.wxPayBean.tagPrefix = tagPrefix;
                            if (null != AppEngine.wxPayBean) {
                                // Each PayReq field is copied from the params section of the
                                // parsed bean, and the request is then handed to the WeChat SDK
                                // through sendReq.
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(((TopicDetailListFragment) view).getContext(), "YOUR_WECHAT_APP_ID", true);
                                PayReq request = new PayReq();
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = AppEngine.wxPayBean.params.partnerid;
                                request.prepayId = AppEngine.wxPayBean.params.prepayid;
                                request.packageValue = AppEngine.wxPayBean.params._package;
                                request.nonceStr = AppEngine.wxPayBean.params.noncestr;
                                request.timeStamp = AppEngine.wxPayBean.params.timestamp;
                                request.sign = AppEngine.wxPayBean.params.sign;
                                msgApi.sendReq(request);
                            } else {
                                view.showToast("支付失败");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // A failed pay check only toasts; the list and layout stay as they are.
                    view.showToast(event.failedMsg);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseListClickEvent event) {
        // Click tags are prefix, page, then action (e.g. prefix + 2 +
        // "click_to_go_to_video_page"), the reverse of the network tags' order, so this prefix
        // test drops other pages' clicks before any login check.
        if (!event.tag.startsWith(tagPrefix + page)) {
            return;
        }
        // Any click on this page while logged out starts WeChat login instead of acting, and
        // nothing here keeps the click to replay it afterwards.
        if (AppEngine.userInfo == null) {
            view.showToast("请先登录微信");
            ApiClient.wxLogin();

        } else {
            // The "to_video_page" branch below does not set selectedPosition, so it reopens the
            // row chosen before the payment.
            if (event.tag.equals(tagPrefix + page + "click_to_go_to_video_page")) {
                selectedPosition = event.position;
                checkAndOpenVideo();
            } else if (event.tag.equals(tagPrefix + page + "to_video_page")) {
                /*支付后打开所支付的那个视频*/
                checkAndOpenVideo();
            } else if (event.tag.equals(tagPrefix + page + "click_to_go_to_home_page")) {
                selectedPosition = event.position;
                TopicDetailItem topicDetailItem = items.get(event.position);
                // is_incognito 0 opens the answerer's home page with uid and nickname; an
                // anonymous answer never exposes its home page and takes the video path instead.
                if (topicDetailItem.is_incognito == 0) {
                    Context context = ((TopicDetailListFragment) view).getContext();
                    Intent intent = new Intent(context, OtherHomePageActivity_.class);
                    intent.putExtra("uid", topicDetailItem.uid);
                    intent.putExtra("nickname", topicDetailItem.nickname);
                    view.toOtherActivity(intent);
                } else {
                    checkAndOpenVideo();
                }
            }
        }
    }

    /**
     * Free viewing needs one of three things: the topic is already paid, the user asked the topic,
     * or the user posted the selected answer. Otherwise a toast is shown and a pay check starts
     * for that row's pid; e.g. an unpaid topic asked by someone else, with another person's answer
     * selected, triggers the check. selectedPosition must be a valid index into items.
     */
    private void checkAndOpenVideo() {
        TopicDetailItem topicDetailItem = items.get(selectedPosition);
        /*没有支付，而且不是自己的回答，即不可免费看视频*/
        if (!detailBean().is_pay && !detailBean().is_me && !topicDetailItem.is_me) {
            view.showToast("请先支付");
            checkPayStatus(topicDetailItem.pid);
        } else {
            openVideoPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseFragmentEvent event) {
        // The activity's pay button reaches only the presenter whose page is in the tag, and its
        // check uses the topic's pid rather than a row's.
        if (event.tag.equals(((TopicDetailListFragment) view).getActivity() + "TopicDetailActivity_click_to_pay" + page)) {
            if (AppEngine.userInfo == null) {
                view.showToast("请先登录微信");
                ApiClient.wxLogin();
            } else {
                checkPayStatus(detailBean().pid);
            }
        }
    }

    /*检测是否可以播放视频*/
    private void checkPayStatus(long pid) {
        // Precondition: AppEngine.userInfo is non-null, since its token is read; every caller
        // checks login first. The reply returns as a BaseNetEvent tagged prefix +
        // "check_if_can_play_video" + page.
        HttpHelper httpHelper = new HttpHelper(UrlConst.PLAY_VIDEO_CHECK_IF_PAY, tagPrefix + "check_if_can_play_video" + page);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("token", AppEngine.userInfo.token);
        httpHelper.setParams(params);
        httpHelper.fetchData();
    }

    private void openVideoPage() {
        // Index into the list handed to the video page; it starts as the clicked row and changes
        // only in the own-answer case.
        int selectedIndex = selectedPosition;
        Context context = ((TopicDetailListFragment) view).getActivity();
        Intent intent = new Intent(context, VideoPageActivity_.class);
        intent.putExtra("questioner_nickname", detailBean().nickname);
        intent.putExtra("question_money", detailBean().money);
        intent.putExtra("question_title", detailBean().title);
        intent.putExtra("question_pid", detailBean().pid);
        intent.putExtra("total_flower_num", detailBean().flower_num);
        intent.putExtra("is_me_publish", detailBean().is_me);

        ArrayList<VideoPageBean> videoList = new ArrayList<>();
        TopicDetailItem detailItem = items.get(selectedPosition);

        // Three cases: the asker gets every answer starting at the clicked index; on someone
        // else's topic, the user's own answer is sent alone at index 0; any other answer sends the
        // full list at the clicked index. E.g. a non-asker clicking row 3 of 5, which is their own
        // answer, yields one video at index 0.
        if (detailBean().is_me) {
            /*是自己发表的问题*/
            for (TopicDetailItem item : items) {
                VideoPageBean videoBean = new VideoPageBean();
                videoBean.answererNickname = item.nickname;
                videoBean.avatar = item.avatar;
                videoBean.prid = item.prid;
                videoBean.videoUrl = item.url;
                videoBean.comments = item.comment_num;
                videoBean.uid = item.uid;  /*回答者Id*/
                videoBean.is_incognito = item.is_incognito;  /*是否匿名*/
                videoBean.flowers = item.flower;  /*点赞数*/
                videoBean.time = item.reply_time;  /*多久以前回答*/
                videoList.add(videoBean);
            }
        } else {
            /*不是自己发表的问题*/
            if (detailItem.is_me) {
                /*是自己发布的视频*/
                VideoPageBean videoBean = new VideoPageBean();
                videoBean.answererNickname = detailItem.nickname;
                videoBean.avatar = detailItem.avatar;
                videoBean.prid = detailItem.prid;
                videoBean.uid = detailItem.uid;
                videoBean.is_incognito = detailItem.is_incognito;
                videoBean.videoUrl = detailItem.url;
                videoBean.comments = detailItem.comment_num;
                videoBean.flowers = detailItem.flower;
                videoBean.time = detailItem.reply_time;
                videoList.add(videoBean);
                selectedIndex = 0;
            } else {
                /*不是自己发布的视频*/
                for (TopicDetailItem item : items) {
                    VideoPageBean videoBean = new VideoPageBean();
                    videoBean.answererNickname = item.nickname;
                    videoBean.avatar = item.avatar;
                    videoBean.prid = item.prid;
                    videoBean.uid = item.uid;
                    videoBean.is_incognito = item.is_incognito;
                    videoBean.videoUrl = item.url;
                    videoBean.comments = item.comment_num;
                    videoBean.flowers = item.flower;
                    videoBean.time = item.reply_time;
                    videoList.add(videoBean);
                }
            }
        }

        intent.putExtra("video_list_datas", videoList);
        intent.putExtra("video_list_index", selectedIndex);
        view.toOtherActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseResultEvent event) {
        // Posted by the pay-check branch above when isPay is true; prefix and page in the tag mean
        // only that presenter reacts.
        if (event.tag.equals(tagPrefix + "pay_video_success_to_notify_TopicDetailListPresenterImpl" + page)) {
            /*通知TopicDetailActivity隐藏支付按钮*/
            BaseFragmentEvent baseFragmentEvent = new BaseFragmentEvent();
            baseFragmentEvent.tag = ((TopicDetailListFragment) view).getActivity() + "notify_TopicDetailActivity";
            EventBus.getDefault().post(baseFragmentEvent);

            view.showToast("支付成功");
            // Marks the fragment's shared bean as paid, so later clicks skip the pay check and
            // open videos directly.
            detailBean().is_pay = true;
            // The dialog carries prefix + page + "to_video_page", the tag the list-click handler
            // turns into opening the previously selected row.
            view.showDialog("友情提醒", "   喏，送你5朵花\n   快送给你喜欢的视频吧！\n  花花一个月后会烂掉的wow \n",
                    tagPrefix + page + "to_video_page", "朕知道了");
        }
    }

    /**
     * Read through the view on every call, so it follows whatever bean the fragment currently
     * holds, and writes such as is_pay land on that object; it throws a NullPointerException once
     * onDestroy has cleared view.
     */
    private TopicDetailBean detailBean() {
        return ((TopicDetailListFragment) view).detailBean;
    }

    @Override
    public void onDestroy() {
        // The presenter must not be used after this; unregistering stops further event delivery to
        // its handlers.
        view = null;
        EventBus.getDefault().unregister(this);
    }
}
