/*
 * Presenter contract that uploads a video answer for a pid, or cancels the upload.
 */
package com.selrodex.easywatch.engine.presenter;

/**
 * 上传视频回答
 */
public interface IPublishPresenter extends IBasePresenter
{
    /**
     * 取消上传
     */
    void cancelUpload();

    void uploadVideo(String title, long pid, String videoPath, int isIncognito);

}
