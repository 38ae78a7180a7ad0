/*
 * Runs on the UI thread to show one upload percentage from VideoUploadListener, and does nothing
 * once the presenter's view has been cleared.
 */
package com.selrodex.easywatch.engine.presenter.impl;

class UploadProgressRunnable implements Runnable {
    final VideoUploadListener listener;
    final long progress;

    UploadProgressRunnable(VideoUploadListener listener, long progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (listener.presenter.view != null) {
            listener.presenter.view.showProgress(progress);
        }
    }
}
