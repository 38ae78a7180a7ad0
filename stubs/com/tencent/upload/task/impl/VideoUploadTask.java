/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves: one
 * video to upload from a local path to a path in a bucket, signed with setAuth.
 */
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.VideoAttr;

import java.util.concurrent.atomic.AtomicInteger;

public class VideoUploadTask implements ITask {

    private static final AtomicInteger ids = new AtomicInteger();

    public final String bucket;
    public final String srcFilePath;
    public final String destPath;
    public final VideoAttr attr;
    public final IUploadTaskListener listener;
    public String auth;
    private final int taskId = ids.incrementAndGet();

    /**
     * bizAttr and insertOnly are dropped, so no upload ever carries them, unlike the SDK's task.
     */
    public VideoUploadTask(String bucket, String srcFilePath, String destPath, String bizAttr,
                           VideoAttr attr, boolean insertOnly, IUploadTaskListener listener) {
        this.bucket = bucket;
        this.srcFilePath = srcFilePath;
        this.destPath = destPath;
        this.attr = attr;
        this.listener = listener;
    }

    public void setAuth(String sign) {
        this.auth = sign;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }
}
