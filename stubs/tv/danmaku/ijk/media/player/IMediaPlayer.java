/*
 * Stand-in for ijkplayer's player interface (tv.danmaku.ijk.media.player), which no registry
 * serves: the completion callback that the video page implements. The app's IjkVideoView plays
 * through Android's own VideoView.
 */
package tv.danmaku.ijk.media.player;

/**
 * Declares only the completion callback, unlike ijkplayer's IMediaPlayer, which also declares
 * playback methods and other listener interfaces.
 */
public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
