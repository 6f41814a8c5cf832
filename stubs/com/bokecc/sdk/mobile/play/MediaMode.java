/*
 * Stand-in for the CC video/live SDK (com.bokecc.sdk.mobile), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network, no decoding.
 * The play modes of a media item.
 */
package com.bokecc.sdk.mobile.play;

public enum MediaMode {
    VIDEO,
    AUDIO
}
