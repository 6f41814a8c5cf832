/*
 * Collects incoming group notices in one static list shared across the process and passes each one
 * to the caller's listener.
 */
package com.dranemex.newtiku.chat.group;

import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组通知：收到的通知先保存，再交给监听显示。
 */
public class GroupNoticeHelper {

    private static final List<ECGroupNoticeMessage> sNotices = new ArrayList<>();

    public interface OnPushGroupNoticeMessageListener {
        void onPushGroupNoticeMessage(ECGroupNoticeMessage notice);
    }

    /**
     * 保存一条群组通知，并通知监听
     */
    public static void insertNoticeMessage(ECGroupNoticeMessage notice, OnPushGroupNoticeMessageListener listener) {
        // A null notice is neither stored nor passed on.
        if (notice == null) {
            return;
        }
        // The list is locked while a notice is added, and the listener is called after the lock is
        // released.
        synchronized (sNotices) {
            sNotices.add(notice);
        }
        if (listener != null) {
            listener.onPushGroupNoticeMessage(notice);
        }
    }
}
