/*
 * Receives callbacks from the Tencent video upload task started by VideoUploadPresenterImpl, and
 * reads that presenter's fields for the follow-up request. A finished upload becomes a reply post
 * whose "reply_question" response the presenter handles. Progress and failure are pushed to the UI
 * thread through small Runnables, and only while the presenter still has a view.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.data.FileInfo;

import java.util.HashMap;

class VideoUploadListener implements IUploadTaskListener {
    final VideoUploadPresenterImpl presenter;
    final VideoAttr attr;

    VideoUploadListener(VideoUploadPresenterImpl presenter, VideoAttr attr) {
        this.presenter = presenter;
        this.attr = attr;
    }

    @Override
    public void onUploadSucceed(FileInfo result) {
        // The token goes in the query string, and AppEngine.userInfo must be non-null here.
        String token = "?token=" + AppEngine.userInfo.token;
        String url = UrlConst.REPLY_QUESTION + token;
        HttpHelper httpHelper = new HttpHelper(url, "reply_question");
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", presenter.pid);
        params.put("title", presenter.title);
        params.put("url", result.url);
        params.put("cover", attr.coverUrl);
        params.put("duration", attr.timeLen);
        params.put("is_incognito", presenter.isIncognito);
        httpHelper.post(httpHelper.getPostParams(params));
    }

    @Override
    public void onUploadStateChange(ITask.TaskState currentState) {
    }

    @Override
    public void onUploadProgress(long totalSize, long sendSize) {
        // A percentage by float division, e.g. 500 of 2000 bytes gives 50000 / 2000.0 = 25.
        long curr = (long) (sendSize * 100 / (totalSize * 1.0f));
        // The view is gone once the screen is destroyed.
        Activity activity = (Activity) presenter.view;
        if (activity != null) {
            activity.runOnUiThread(new UploadProgressRunnable(this, curr));
        }
    }

    @Override
    public void onUploadFailed(int errCode, String errMsg) {
        Activity activity = (Activity) presenter.view;
        if (activity != null) {
            // The Runnable checks the view again when it runs, since the screen may close between
            // posting and running.
            activity.runOnUiThread(new UploadFailedRunnable(this, errCode, errMsg));
        }
    }
}
