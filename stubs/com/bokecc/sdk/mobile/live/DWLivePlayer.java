/*
 * Stand-in for the CC live SDK's player (com.bokecc.sdk.mobile.live.DWLivePlayer), a vendor SDK
 * no registry here serves. Own code written from the app's callers; plain stand-in, no network,
 * no picture: it keeps whether DWLive has it playing and the surface it is given; its position
 * moves with the clock while it plays; the stream is 1280x720.
 */
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

public class DWLivePlayer {

    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    private final Context context;
    private boolean playing;
    private Surface surface;
    /** Milliseconds played before the current run. */
    private long played;
    private long playingSince;

    public DWLivePlayer(Context context) {
        this.context = context;
    }

    public boolean isPlaying() {
        return playing;
    }

    void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        if (playing) {
            playingSince = SystemClock.elapsedRealtime();
        } else {
            played = getCurrentPosition();
        }
        this.playing = playing;
    }

    /** Milliseconds played so far. */
    public long getCurrentPosition() {
        return playing ? played + SystemClock.elapsedRealtime() - playingSince : played;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public int getVideoWidth() {
        return VIDEO_WIDTH;
    }

    public int getVideoHeight() {
        return VIDEO_HEIGHT;
    }

    public void release() {
        setPlaying(false);
        surface = null;
    }
}
