/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network. It keeps each
 * group member's speak status in memory and answers on the main looper.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ESpeakStatus;

import java.util.HashMap;
import java.util.Map;

public class ECGroupManager {
    public interface OnForbidMemberSpeakStatusListener {
        void onForbidMemberSpeakStatusComplete(ECError error, String groupId, ESpeakStatus speakStatus);
    }

    private final Map<String, ESpeakStatus> speakStatus = new HashMap<>();

    ECGroupManager() {
    }

    public void forbidMemberSpeakStatus(String groupId, String memberId, ESpeakStatus status,
                                        OnForbidMemberSpeakStatusListener listener) {
        synchronized (speakStatus) {
            speakStatus.put(groupId + "/" + memberId, status);
        }
        ECDevice.post(() -> {
            if (listener != null) {
                listener.onForbidMemberSpeakStatusComplete(new ECError(200, "success"), groupId, status);
            }
        });
    }
}
