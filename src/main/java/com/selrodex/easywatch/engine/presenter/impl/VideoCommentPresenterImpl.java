/*
 * Sends a comment on a video reply and reports the result. On success it shows a toast, posts
 * "comment_success" under the opening page's prefix and calls onCommentSent on the list. Requests
 * and replies meet on the default EventBus under the fixed tag "send_video_comment".
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.callback.EndlessListView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IVotePresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class VideoCommentPresenterImpl implements IVotePresenter{
    private EndlessListView view;
    private String tagPrefix;

    public VideoCommentPresenterImpl(EndlessListView listView, String tagPrefix) {
        this.view = listView;
        this.tagPrefix = tagPrefix;
        EventBus.getDefault().register(this);
    }

    @Override
    public void sendComment(long pid, long prid, String content) {
        // The token goes in the query string, while pid, prid and content go in the POST body. A
        // user must be logged in.
        String url=UrlConst.SEND_VIDEO_COMMENT+ "?token=" + AppEngine.userInfo.token;
        HttpHelper sendComment=new HttpHelper(url,"send_video_comment");
        HashMap<String,Object> params=new HashMap<>();
        params.put("pid",pid);
        params.put("prid",prid);
        params.put("content", content);
        // The body is sent with post and getPostParams, unlike the setParams and fetchData calls
        // used for other requests.
        sendComment.post(sendComment.getPostParams(params));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent baseNetEvent) {
        // Only replies tagged "send_video_comment" are handled, and this tag must match the one
        // given to HttpHelper in sendComment.
        if (baseNetEvent.tag.equals("send_video_comment")) {
            switch (baseNetEvent.resultType) {
                case HttpHelper.SUCCESS:
                    view.showToast("评论成功");
                    BaseResultEvent baseResultEvent = new BaseResultEvent();
                    // Posts "comment_success" with the prefix of the video page that opened this
                    // list, so that page's RewardPresenterImpl counts it. This list then reloads
                    // with it.
                    baseResultEvent.tag = tagPrefix + "comment_success";
                    EventBus.getDefault().post(baseResultEvent);
                    view.onCommentSent();
                    break;
                default:
                    // Any result other than SUCCESS shows the failure toast and posts nothing, so
                    // onCommentSent is not called.
                    view.showToast("评论失败");
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
