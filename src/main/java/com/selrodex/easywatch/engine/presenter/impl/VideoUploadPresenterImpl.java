/*
 * Publishes a video answer in three network steps chained through EventBus: fetch an upload
 * signature, upload a cover frame taken from the video, then upload the video itself with the
 * Tencent SDK, after which VideoUploadListener posts the reply. uploadVideo stores the inputs and
 * starts the chain; each step's BaseNetEvent handler starts the next, and any failure toasts and
 * calls resumeState on the view. The tags are fixed strings with no instance prefix, so every
 * registered instance reacts to each response. The view must be both a Context and an Activity.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.selrodex.easywatch.engine.callback.ResumableView;
import com.selrodex.easywatch.engine.constants.UrlConst;
import com.selrodex.easywatch.engine.event.BaseNetEvent;
import com.selrodex.easywatch.engine.event.BaseResultEvent;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.network.HttpHelper;
import com.selrodex.easywatch.engine.presenter.IPublishPresenter;
import com.selrodex.easywatch.utils.Md5Utils;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.impl.VideoUploadTask;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONException;

public class VideoUploadPresenterImpl implements IPublishPresenter {
    /**
     * Package-private, like title, pid and isIncognito, because VideoUploadListener and its
     * Runnables read them; null after onDestroy.
     */
    ResumableView view;
    private UploadManager uploadManager;
    private VideoUploadTask uploadTask;
    String title;
    long pid;
    private String videoPath;
    int isIncognito;
    /**
     * The upload signature from the auth step, set on the task before the video upload starts.
     */
    private String authSource = "";
    /**
     * Length in milliseconds as read from the file's metadata, kept as text until the video step
     * parses it.
     */
    private String duration = "";

    public VideoUploadPresenterImpl(ResumableView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void uploadVideo(String title, long pid, String videoPath, int isIncognito) {
        // Inputs are kept in fields because the later steps run in event handlers long after this
        // call returns.
        this.title = title;
        this.pid = pid;
        this.isIncognito = isIncognito;
        this.videoPath = videoPath;

        /*获取腾讯上传视频的authSource*/
        HttpHelper httpHelper = new HttpHelper(UrlConst.GET_TENCENT_AUTH, "get_tencent_auth");
        httpHelper.fetchData();
    }

    @Override
    public void cancelUpload() {
        // Before the video step has created the task there is nothing to cancel, so the call does
        // nothing.
        if (uploadTask != null && uploadManager != null) {
            uploadManager.cancel(uploadTask.getTaskId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BaseNetEvent event) throws JSONException {
        if (event.tag.equals("get_tencent_auth")) {
            switch (event.resultType) {
                case HttpHelper.SUCCESS:
                    authSource = event.obj.getString("srcStr");
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(videoPath);
                        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // The frame is sent as the cover; its response is expected here under
                        // "upload_picture_finished", which starts the video step.
                        ApiClient.uploadBitmap(retriever.getFrameAtTime());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        view.showToast("上传失败,请重试");
                        view.resumeState();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        view.showToast("上传失败,请重试");
                        view.resumeState();
                    } finally {
                        try {
                            // Released in finally, so this happens on success and failure alike.
                            retriever.release();
                        } catch (Exception e) {
                            // release() declares IOException from API 29 on
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    view.showToast("上传失败,请重试");
                    view.resumeState();
                    break;
            }
        } else if (event.tag.equals("upload_picture_finished")) {
            switch (event.resultType) {
                case HttpHelper.SUCCESS:
                    try {
                        //上传视频附加属性
                        VideoAttr attr = new VideoAttr();
                        attr.isCheck = false;
                        attr.title = title;
                        attr.coverUrl = event.obj.getString("url");
                        // A missing duration, null or the initial empty string, makes parseLong
                        // throw, and the catch below turns that into the failure toast.
                        attr.timeLen = Long.parseLong(duration);

                        // Remote name: the last path segment, prefixed with the current millis and
                        // hashed, e.g. "/a/b/clip.mp4" becomes md5(t + "clip.mp4") + ".mp4", so
                        // repeated uploads of one file get distinct names; a path without "/" is
                        // used whole.
                        String[] videoNames = videoPath.split("[/]");
                        String videoName = videoNames[videoNames.length - 1];
                        videoName = Md5Utils.md5(System.currentTimeMillis() + videoName);

                        uploadManager = new UploadManager((Context) view, "YOUR_QCLOUD_APP_ID", Const.FileType.Video, "qcloudvideo");
                        uploadTask = new VideoUploadTask("systemcover", videoPath, "/" + videoName + ".mp4",
                                "", attr, true, new VideoUploadListener(this, attr));
                        // The signature from the first step must be attached before the upload
                        // starts.
                        uploadTask.setAuth(authSource);
                        uploadManager.upload(uploadTask);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showToast("上传失败,请重试");
                        view.resumeState();
                    }
                    break;
                default:
                    view.showToast("上传失败,请重试");
                    view.resumeState();
                    break;
            }
        } else if (event.tag.equals("reply_question")) {
            switch (event.resultType) {
                case HttpHelper.SUCCESS:
                    BaseResultEvent resultEvent = new BaseResultEvent();
                    resultEvent.tag = "reply_question_success";
                    EventBus.getDefault().post(resultEvent);
                    view.showToast("上传成功!");
                    ((Activity) view).finish();
                    break;
                default:
                    view.showToast("回复问题失败,请重试");
                    view.resumeState();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        EventBus.getDefault().unregister(this);
    }
}
