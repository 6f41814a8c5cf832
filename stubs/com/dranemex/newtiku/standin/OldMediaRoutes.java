/*
 * Stand-in server routes for the older generation's video and live (the "公开课" tab, the CC live
 * room, the part/exam video players and their downloads). The live sessions and exam countdowns
 * come from standin/seed-media.json ("{server}" is this server's base URL; a session's start time
 * is "start_in" seconds from the server's start). What the app sends changes state in memory:
 * subscriptions per user (is_sub, sub_count) and the watch logs. No session is ever bought: the
 * live room answers is_buy 0. The CC values the app decrypts (cc_id, cc_uid, cc_key, roomid) go
 * out as the app's AESUtils reads them (see cc()). "cc/video" serves the file a CC download fetches.
 * The live rooms' chat runs on OldLiveSocket, started here.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class OldMediaRoutes {

    private static final String API = "api/";
    /** Size of a downloaded video file. */
    private static final int VIDEO_BYTES = 64 * 1024;

    private static JsonObject seed;
    private static long startSeconds;
    private static OldLiveSocket socket;
    /** user id -> ids of the live sessions the user subscribed to */
    private static final Map<String, Set<String>> SUBSCRIBED = new HashMap<>();
    /** live id -> subscriptions made here */
    private static final Map<String, Integer> NEW_SUBS = new HashMap<>();
    /** log id -> watch log (part/test id, user, seconds watched once ended) */
    private static final Map<String, JsonObject> LOGS = new LinkedHashMap<>();
    private static final AtomicInteger NEXT_LOG_ID = new AtomicInteger(7000);

    private OldMediaRoutes() {
    }

    static void register(StandInServer server) {
        seed = StandInServer.readSeed("seed-media.json", server.baseUrl());
        startSeconds = System.currentTimeMillis() / 1000;
        socket = OldLiveSocket.start(server.baseUrl(), str(seed, "socket_host"));
        Map<String, StandInServer.Route> routes = server.routes;
        routes.put(API + "getZkLiveList", OldMediaRoutes::liveList);
        routes.put(API + "subscribeZKLive", OldMediaRoutes::subscribe);
        routes.put(API + "getZkLiveInfo", OldMediaRoutes::liveInfo);
        routes.put(API + "newtkPlay", OldMediaRoutes::playInfo);
        routes.put(API + "videoLog", OldMediaRoutes::videoLog);
        server.rawRoutes.put("cc/video", OldMediaRoutes::videoFile);
    }

    /** Back to the seed: no subscriptions, no watch logs, nothing said in the live rooms. */
    public static synchronized void reset() {
        SUBSCRIBED.clear();
        NEW_SUBS.clear();
        LOGS.clear();
        if (socket != null) {
            socket.reset();
        }
    }

    /** The live rooms' chat socket of the running server. */
    public static OldLiveSocket liveSocket() {
        return socket;
    }

    /** The watch logs the app reported, oldest first (each with its log_id, type fields and during). */
    public static synchronized JsonArray logs() {
        JsonArray all = new JsonArray();
        LOGS.values().forEach(log -> all.add(log.deepCopy()));
        return all;
    }

    // ---- the "公开课" tab

    private static synchronized JsonElement liveList(StandInServer.Call call) {
        String uid = userId(call);
        int page = intParam(call, "page", 1);
        JsonArray list = new JsonArray();
        if (page == 1) {
            for (JsonElement e : seed.getAsJsonArray("lives")) {
                list.add(listRow(e.getAsJsonObject(), uid));
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("exams", seed.get("exams").deepCopy());
        return result;
    }

    private static JsonObject listRow(JsonObject live, String uid) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "live_name", "teacher_name", "teacher_uid", "specialty_name", "subject_id", "living_now"}) {
            row.add(key, live.get(key));
        }
        String id = str(live, "id");
        row.addProperty("start_time", String.valueOf(startSeconds + live.get("start_in").getAsLong()));
        row.addProperty("sub_count", live.get("sub_count").getAsInt() + NEW_SUBS.getOrDefault(id, 0));
        row.addProperty("is_sub", SUBSCRIBED.getOrDefault(uid, new HashSet<>()).contains(id) ? 1 : 0);
        return row;
    }

    private static synchronized JsonElement subscribe(StandInServer.Call call) throws StandInServer.ApiError {
        String liveId = call.require("live_id");
        live(liveId);
        if (!"1".equals(call.params.get("subscribe"))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "参数错误：subscribe");
        }
        if (SUBSCRIBED.computeIfAbsent(userId(call), k -> new HashSet<>()).add(liveId)) {
            NEW_SUBS.merge(liveId, 1, Integer::sum);
        }
        return JsonNull.INSTANCE;
    }

    // ---- the live room

    private static synchronized JsonElement liveInfo(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject live = live(call.require("id"));
        JsonObject info = new JsonObject();
        info.addProperty("cc_uid", cc(str(live, "cc_uid")));
        info.addProperty("roomid", cc(str(live, "roomid")));
        info.add("live_name", live.get("live_name"));
        info.addProperty("start_time", String.valueOf(startSeconds + live.get("start_in").getAsLong()));
        info.add("student_num", live.get("student_num"));
        info.addProperty("is_buy", 0);
        info.add("fx_url", live.get("fx_url"));
        return info;
    }

    // ---- videos

    /**
     * A part's video (part_id: one object) or the videos of exam questions (praxis_id: one id or
     * several joined with commas: a list, in the order asked).
     */
    private static JsonElement playInfo(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.params.get("part_id");
        if (partId != null && !partId.trim().isEmpty()) {
            return video("cc-video-" + partId.trim());
        }
        String praxisIds = call.require("praxis_id");
        JsonArray list = new JsonArray();
        for (String id : praxisIds.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(video("cc-praxis-" + id.trim()));
            }
        }
        if (list.size() == 0) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有可播放的视频");
        }
        return list;
    }

    private static JsonObject video(String videoId) {
        JsonObject cc = seed.getAsJsonObject("video");
        JsonObject info = new JsonObject();
        info.addProperty("cc_id", cc(videoId));
        info.addProperty("cc_uid", cc(str(cc, "cc_uid")));
        info.addProperty("cc_key", cc(str(cc, "cc_key")));
        info.add("check_code", cc.get("check_code"));
        info.add("payer_name", cc.get("payer_name"));
        return info;
    }

    private static synchronized JsonElement videoLog(StandInServer.Call call) throws StandInServer.ApiError {
        String type = call.require("type");
        if ("start".equals(type)) {
            String logId = String.valueOf(NEXT_LOG_ID.incrementAndGet());
            JsonObject log = new JsonObject();
            log.addProperty("log_id", logId);
            log.addProperty("uid", userId(call));
            log.addProperty("video_part_id", call.params.getOrDefault("video_part_id", ""));
            log.addProperty("video_test_id", call.params.getOrDefault("video_test_id", ""));
            LOGS.put(logId, log);
            JsonObject result = new JsonObject();
            result.addProperty("log_id", logId);
            return result;
        }
        if ("end".equals(type)) {
            JsonObject log = LOGS.get(call.require("log_id"));
            if (log == null) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "记录不存在");
            }
            log.addProperty("during", intParam(call, "during", 0));
            return JsonNull.INSTANCE;
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "参数错误：type");
    }

    /** The file of one CC video: VIDEO_BYTES bytes made from its id; 404 without an id. */
    private static void videoFile(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        StandInServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
        String videoId = params.getOrDefault("videoid", "").trim();
        if (videoId.isEmpty()) {
            StandInServer.send(exchange, 404, "text/plain", "no video".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = new byte[VIDEO_BYTES];
        byte[] id = videoId.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (id[i % id.length] + i / id.length);
        }
        StandInServer.send(exchange, 200, "video/mp4", body);
    }

    // ---- helpers

    private static JsonObject live(String id) throws StandInServer.ApiError {
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "直播不存在");
    }

    /** The session's user, else the uid the app sends, else one guest. */
    private static String userId(StandInServer.Call call) {
        if (call.user != null) {
            return str(call.user, "uid");
        }
        String uid = call.params.get("uid");
        return uid == null || uid.trim().isEmpty() ? "guest" : uid.trim();
    }

    private static int intParam(StandInServer.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.params.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A CC value as the app's AESUtils.decrypt reads it: AES/ECB/PKCS5Padding with the app's key
     * (R.string.aes_key, repeated in the seed as "aes_key"), Base64 without line breaks.
     */
    static String cc(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(str(seed, "aes_key").getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        return StandInServer.str(o, key);
    }
}
