/*
 * Stand-in for the CC live SDK's player (com.bokecc.sdk.mobile.live.DWLivePlayer), a vendor SDK
 * no registry here serves. Own code written from the app's callers; plain stand-in, no network,
 * no picture: it only keeps whether DWLive has it playing.
 */
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLivePlayer {

    private final Context context;
    private boolean playing;

    public DWLivePlayer(Context context) {
        this.context = context;
    }

    public boolean isPlaying() {
        return playing;
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void release() {
        playing = false;
    }
}
