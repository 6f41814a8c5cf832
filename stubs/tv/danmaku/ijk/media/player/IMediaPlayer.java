/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which no registry here
 * serves. Own code written from the app's callers: the listener types and info codes the app
 * uses with the CC SDK's player (com.bokecc.sdk.mobile.play.DWIjkMediaPlayer, also a stand-in).
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /** Buffering paused playback (same value as android.media.MediaPlayer's code). */
    int MEDIA_INFO_BUFFERING_START = 701;
    /** Buffering ended and playback goes on. */
    int MEDIA_INFO_BUFFERING_END = 702;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
