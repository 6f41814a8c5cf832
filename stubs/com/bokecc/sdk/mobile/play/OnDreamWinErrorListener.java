/*
 * Stand-in for the CC video/live SDK (com.bokecc.sdk.mobile), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network, no decoding.
 * Told when the player cannot play its media item.
 */
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface OnDreamWinErrorListener {
    void onPlayError(HuodeException error);
}
