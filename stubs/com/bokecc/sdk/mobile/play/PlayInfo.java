/*
 * Stand-in for the CC video/live SDK (com.bokecc.sdk.mobile), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network, no decoding.
 * What the player knows of the media item it prepared.
 */
package com.bokecc.sdk.mobile.play;

public class PlayInfo {
    private final String videoId;
    private final int definition;

    PlayInfo(String videoId, int definition) {
        this.videoId = videoId;
        this.definition = definition;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getDefinition() {
        return definition;
    }
}
