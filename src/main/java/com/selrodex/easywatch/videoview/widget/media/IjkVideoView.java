/*
 * Extends the platform VideoView. It adds a typed media-controller setter, a full-screen toggle
 * that only tracks a flag and informs a listener, and an adapter that lets a listener written for
 * the ijk IMediaPlayer interface receive platform completion events.
 */
package com.selrodex.easywatch.videoview.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放控件，基于系统VideoView，支持网络地址和本地文件，并可切换全屏。
 */
public class IjkVideoView extends VideoView {

    /**
     * 全屏切换的回调，参数为切换前是否全屏（true表示退出全屏）
     */
    public interface FullScreenListener {
        void onToggleFullScreen(boolean isFullScreen);
    }

    private FullScreenListener fullScreenListener;
    /**
     * Starts false; toggleFullScreen flips it after notifying the listener.
     */
    private boolean fullScreen;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Narrows the parameter to VideoPageMediaController; the inherited setter that takes any
     * MediaController is still available.
     */
    public void setMediaController(VideoPageMediaController controller) {
        super.setMediaController(controller);
    }

    public void setFullScreenListener(FullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        // Wraps the ijk listener in a platform listener, so registration goes through the base
        // VideoView.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(null);
            }
        });
    }

    public void toggleFullScreen() {
        // The listener gets the state before the flip, so the first call passes false (entering
        // full screen); this view does not resize itself.
        if (fullScreenListener != null) {
            fullScreenListener.onToggleFullScreen(fullScreen);
        }
        fullScreen = !fullScreen;
    }
}
