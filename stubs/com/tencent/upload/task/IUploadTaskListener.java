/*
 * Stand-in for the Tencent cloud upload SDK (com.tencent.upload), which no registry serves. The
 * calls come on the upload's worker thread.
 */
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadSucceed(FileInfo result);

    void onUploadStateChange(ITask.TaskState state);

    void onUploadProgress(long totalSize, long sendSize);

    void onUploadFailed(int errCode, String errMsg);
}
