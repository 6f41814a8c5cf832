/*
 * Stand-in server route of the older generation's group chat (part of the stand-in backend, see
 * StandInServer): a group's message history, read from the IM stand-in's room
 * (com.yuntongxun.ecsdk.ECDevice), newest first, PAGE messages a page. "time" (a page's cursor, in
 * seconds) asks for the messages before it; the answer's time is the oldest message's.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.util.List;

/**
 * register puts one handler in the server's route map. It walks the list from
 * ECDevice.getRoomMessages backward, skips messages whose whole-second time is not below the
 * cursor, stops after PAGE matches, and msg turns each into JSON typed 1 or 9 for text, 2 voice, 4
 * image, else 0. An empty page echoes the request's time and timestamp 0.
 */
public final class ChatRoutes {

    private static final int PAGE = 20;

    private ChatRoutes() {
    }

    static void register(StandInServer server) {
        server.routes.put("openapi/newtk/getIMHistoryMsg", call -> {
            String group = call.require("receiver");
            String time = call.params.get("time");
            long before = Long.MAX_VALUE;
            if (time != null && !time.trim().isEmpty()) {
                try {
                    before = Long.parseLong(time.trim());
                } catch (NumberFormatException e) {
                    throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "time 格式不正确");
                }
            }
            List<ECMessage> room = ECDevice.getRoomMessages(group);
            JsonArray list = new JsonArray();
            long oldest = before;
            for (int i = room.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                ECMessage m = room.get(i);
                long seconds = m.getMsgTime() / 1000;
                if (seconds >= before) {
                    continue;
                }
                list.add(msg(m, seconds));
                oldest = seconds;
            }
            JsonObject result = new JsonObject();
            result.addProperty("time", list.size() == 0 ? (time == null ? "" : time) : String.valueOf(oldest));
            result.addProperty("timestamp", list.size() == 0 ? 0 : oldest);
            result.add("list", list);
            return result;
        });
    }

    private static JsonObject msg(ECMessage m, long seconds) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", m.getMsgId());
        o.addProperty("msgSender", m.getForm());
        o.addProperty("msgSenderName", m.getNickName());
        o.addProperty("msgReceiver", m.getTo());
        o.addProperty("msgDateCreatedTime", seconds);
        o.addProperty("msgDateCreated", String.valueOf(seconds));
        String type = "0";
        if (m.getBody() instanceof ECTextMessageBody) {
            type = "group_notice".equals(m.getUserData()) ? "9" : "1";
            o.addProperty("msgContent", ((ECTextMessageBody) m.getBody()).getMessage());
        } else if (m.getBody() instanceof ECFileMessageBody) {
            ECFileMessageBody body = (ECFileMessageBody) m.getBody();
            String url = body.getRemoteUrl() != null ? body.getRemoteUrl() : body.getLocalUrl();
            if (m.getType() == ECMessage.Type.IMAGE && body instanceof ECImageMessageBody
                    && ((ECImageMessageBody) body).getThumbnailFileUrl() != null) {
                url = ((ECImageMessageBody) body).getThumbnailFileUrl();
            }
            o.addProperty("msgFileUrl", url);
            o.addProperty("msgFileName", body.getFileName());
            if (m.getType() == ECMessage.Type.VOICE) {
                type = "2";
                File file = url == null ? null : new File(url);
                if (file != null && file.isFile()) {
                    o.addProperty("msgFileSize", String.valueOf(file.length()));
                }
            } else if (m.getType() == ECMessage.Type.IMAGE) {
                type = "4";
            }
        }
        o.addProperty("msgType", type);
        return o;
    }
}
