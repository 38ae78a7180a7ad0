/*
 * Platform MediaController that keeps a reference to the player when it is an IjkVideoView, and
 * adds a "全屏" text button to its frame. The button calls toggleFullScreen on that reference, so
 * setMediaPlayer must have received an IjkVideoView for a click to do anything.
 */
package com.selrodex.easywatch.videoview.widget.media;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * 播放控制条：播放/暂停、进度和时间，自动隐藏；右上角的“全屏”按钮切换全屏。
 */
public class VideoPageMediaController extends MediaController {

    private IjkVideoView videoView;
    private TextView fullScreenButton;

    public VideoPageMediaController(Context context) {
        super(context);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        // Other player types are still passed to the base class but leave videoView null, so the
        // button then does nothing.
        if (player instanceof IjkVideoView) {
            videoView = (IjkVideoView) player;
        }
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        if (fullScreenButton == null) {
            fullScreenButton = new TextView(getContext());
            fullScreenButton.setText("全屏");
            // The text is opaque white; padding is in pixels, 24 left and right and 12 top and
            // bottom.
            fullScreenButton.setTextColor(0xFFFFFFFF);
            fullScreenButton.setPadding(24, 12, 24, 12);
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView != null) {
                        videoView.toggleFullScreen();
                    }
                }
            });
            // Laid over the controller's frame in its top-end corner, added after the base class
            // has set up its own views.
            addView(fullScreenButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
