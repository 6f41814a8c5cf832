/*
 * Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * Told what happens in the room being played: the live state, the end of the stream, public chat.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

public interface DWLiveListener {
    void onLiveStatus(DWLive.PlayStatus status);

    void onStreamEnd(boolean isNormal);

    void onPublicChatMessage(ChatMessage msg);
}
