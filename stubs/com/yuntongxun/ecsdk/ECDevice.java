/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * The device's entry: it hands out the chat and group managers and holds the listener told of
 * incoming messages. The app reaches the managers through its chat.SDKCoreHelper.
 * The in-memory "server" keeps each room's messages. A message this device sends is stored and
 * reported back to its sender, but not echoed to this device's own listener (the chat screen
 * already shows it from the send report). Messages from the room's other members arrive through
 * receive(), which a test uses to play another member; group notices through receiveGroupNotice().
 */
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ECDevice {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, List<ECMessage>> ROOMS = new HashMap<>();
    private static ECChatManager chatManager;
    private static ECGroupManager groupManager;
    private static OnChatReceiveListener chatReceiveListener;

    public static synchronized ECChatManager getECChatManager() {
        if (chatManager == null) {
            chatManager = new ECChatManager();
        }
        return chatManager;
    }

    public static synchronized ECGroupManager getECGroupManager() {
        if (groupManager == null) {
            groupManager = new ECGroupManager();
        }
        return groupManager;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        chatReceiveListener = listener;
    }

    /** The messages of a room, oldest first. */
    public static synchronized List<ECMessage> getRoomMessages(String roomId) {
        List<ECMessage> list = ROOMS.get(roomId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * A message from another member of the room (its receiver, getTo()): stored in the room and
     * delivered to this device's listener on the main looper.
     */
    public static void receive(ECMessage message) {
        if (message.getMsgId() == null) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        ECMessage received = message.copyForReceiver();
        store(received);
        HANDLER.post(() -> {
            OnChatReceiveListener listener = chatReceiveListener;
            if (listener != null) {
                listener.OnReceivedMessage(received);
            }
        });
    }

    /** A notice posted to a group (by its owner or the system): delivered to this device's listener. */
    public static void receiveGroupNotice(com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage notice) {
        HANDLER.post(() -> {
            OnChatReceiveListener listener = chatReceiveListener;
            if (listener != null) {
                listener.OnReceiveGroupNoticeMessage(notice);
            }
        });
    }

    static synchronized void store(ECMessage message) {
        List<ECMessage> list = ROOMS.get(message.getTo());
        if (list == null) {
            list = new ArrayList<>();
            ROOMS.put(message.getTo(), list);
        }
        list.add(message);
    }

    static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
