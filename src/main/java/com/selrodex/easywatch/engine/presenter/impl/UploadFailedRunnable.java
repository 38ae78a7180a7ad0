/*
 * Shows an upload failure on the UI thread: posted by VideoUploadListener, it toasts the error
 * code and message and calls resumeState, but only while the presenter's view still exists.
 */
package com.selrodex.easywatch.engine.presenter.impl;

class UploadFailedRunnable implements Runnable {
    final VideoUploadListener listener;
    final int code;
    final String message;

    UploadFailedRunnable(VideoUploadListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (listener.presenter.view != null) {
            listener.presenter.view.showToast("上传结果:失败! ret:" + code + " msg:" + message);
            listener.presenter.view.resumeState();
        }
    }
}
