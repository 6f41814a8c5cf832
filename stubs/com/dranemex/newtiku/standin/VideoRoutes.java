/*
 * Stand-in server routes of the video player (part of the stand-in backend, see StandInServer):
 * a lesson's play info (edu .../lesson/play) with its schedule, a practice video part
 * (getPraxisShipin), the Q&A list of a lesson section and saveQa, the watch-time report
 * (statistic), collecting a lesson, the study-reminder pop (videoPop) and the learning-score award
 * (addScore). The lesson catalogue is the one the download routes serve (lesson 101, sections
 * 1101/1102/1201). The CC ids, key, uid, check code and payer name go out AES-encrypted with the key the
 * app decrypts them with (seed "aesKey"), as the app's AESUtils expects. Seed:
 * standin/seed-video.json ("{server}" = the server's base URL); questions, collections, reported
 * watch times and awarded scores stay in memory.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class VideoRoutes {

    private static VideoRoutes current;

    private final JsonObject seed;
    /** "lesson/section" -> questions */
    private final Map<String, JsonArray> qa = new ConcurrentHashMap<>();
    /** "uid/lesson" -> collected */
    private final Map<String, Boolean> collected = new ConcurrentHashMap<>();
    /** "uid/lesson/wk" -> last reported watch time in seconds */
    private final Map<String, String> watchTimes = new ConcurrentHashMap<>();
    /** "uid/lesson/wk" sections whose learning score was awarded */
    private final Set<String> awarded = ConcurrentHashMap.newKeySet();
    private volatile boolean reminder;

    private VideoRoutes(String baseUrl) {
        seed = StandInServer.readSeed("seed-video.json", baseUrl);
        resetState();
    }

    private void resetState() {
        qa.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("qa").entrySet()) {
            qa.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
        collected.clear();
        watchTimes.clear();
        awarded.clear();
        reminder = false;
    }

    static void reset() {
        if (current != null) {
            current.resetState();
        }
    }

    /** A test's own call: the next videoPop answer asks for the study reminder. */
    public static void setReminder(boolean pop) {
        current.reminder = pop;
    }

    /** The last watch time (seconds) reported for a user's lesson section, or null. */
    public static String watchTime(String uid, String lessonId, String wkId) {
        return current.watchTimes.get(uid + "/" + lessonId + "/" + wkId);
    }

    static void register(StandInServer server) {
        VideoRoutes r = new VideoRoutes(server.baseUrl());
        current = r;
        // Play info of one section of a lesson: the section's CC data and the lesson's schedule.
        server.routes.put("edu/prod-api/lesson/lesson/play", call -> {
            JsonObject lesson = r.lesson(call.require("lesson_id"));
            String wkId = call.require("wk_id");
            JsonObject section = null;
            JsonArray schedule = new JsonArray();
            for (JsonElement c : lesson.getAsJsonArray("schedule")) {
                JsonObject chapter = new JsonObject();
                chapter.add("title", c.getAsJsonObject().get("title"));
                JsonArray children = new JsonArray();
                for (JsonElement w : c.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject wk = w.getAsJsonObject();
                    JsonObject child = new JsonObject();
                    child.add("id", wk.get("id"));
                    child.add("title", wk.get("title"));
                    children.add(child);
                    if (wkId.equals(StandInServer.str(wk, "id"))) {
                        section = wk;
                    }
                }
                chapter.add("children", children);
                schedule.add(chapter);
            }
            if (section == null) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该视频不存在");
            }
            JsonObject result = r.page(lesson, section, call);
            result.add("lesson_schedule", schedule);
            String uid = call.user == null ? "" : StandInServer.str(call.user, "uid");
            result.addProperty("is_collect", Boolean.TRUE.equals(r.collected.get(uid + "/" + call.params.get("lesson_id"))) ? "1" : "0");
            return result;
        });
        // A practice video part (the portrait pager).
        server.routes.put("edu/prod-api/lesson/lesson/getPraxisShipin", call -> {
            JsonElement part = r.seed.getAsJsonObject("praxis").get(call.require("praxis_id"));
            if (part == null) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该视频不存在");
            }
            return r.page(part.getAsJsonObject(), part.getAsJsonObject(), call);
        });
        server.routes.put("edu/prod-api/lesson/lesson/getQaList", call -> {
            String key = call.require("lesson_id") + "/" + call.require("section_id");
            JsonObject result = new JsonObject();
            JsonArray list = r.qa.get(key);
            result.add("a_list", list == null ? new JsonArray() : list.deepCopy());
            return result;
        });
        // A question of the signed-in user on a lesson section; it shows first in the list.
        server.routes.put("edu/prod-api/lesson/lesson/saveQa", call -> {
            JsonObject user = loggedIn(call);
            String key = call.require("lesson_id") + "/" + call.require("section_id");
            JsonObject question = new JsonObject();
            JsonArray list = r.qa.computeIfAbsent(key, k -> new JsonArray());
            synchronized (list) {
                question.addProperty("id", String.valueOf(list.size() + 1));
                question.addProperty("uid", StandInServer.str(user, "uid"));
                question.addProperty("username", StandInServer.str(user, "username"));
                for (Map.Entry<String, String> e : call.params.entrySet()) {
                    if (!question.has(e.getKey())) {
                        question.addProperty(e.getKey(), e.getValue());
                    }
                }
                question.add("reply_list", new JsonArray());
                JsonArray updated = new JsonArray();
                updated.add(question);
                updated.addAll(list);
                r.qa.put(key, updated);
            }
            return new JsonPrimitive(question.get("id").getAsString());
        });
        // The watch-time report of the player (every 15 s and at the end).
        server.routes.put("edu/prod-api/lesson/lesson/statistic", call -> {
            String watch = call.require("watch_time");
            if (!watch.matches("\\d+")) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "watch_time 不正确");
            }
            r.watchTimes.put(call.require("uid") + "/" + call.require("lesson_id") + "/" + call.require("wk_id"), watch);
            return new JsonPrimitive("ok");
        });
        server.routes.put("edu/prod-api/lesson/lesson/collectLesson", call -> {
            JsonObject user = loggedIn(call);
            String key = StandInServer.str(user, "uid") + "/" + call.require("lesson_id");
            boolean now = !Boolean.TRUE.equals(r.collected.get(key));
            r.collected.put(key, now);
            return new JsonPrimitive(now ? "1" : "0");
        });
        server.routes.put("bbs/prod-api/admin/appSet/videoPop", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("is_pop", r.reminder ? "1" : "0");
            return result;
        });
        // The learning score for a finished section: awarded once per user and section.
        server.routes.put("bbs/prod-api/admin/Appset/addScore", call -> {
            JsonObject user = loggedIn(call);
            String key = StandInServer.str(user, "uid") + "/" + call.require("lesson_id") + "/" + call.require("wk_id");
            if (!r.awarded.add(key)) {
                return new JsonPrimitive("");
            }
            return new JsonPrimitive(StandInServer.str(r.seed, "score"));
        });
    }

    private JsonObject lesson(String lessonId) throws StandInServer.ApiError {
        JsonElement lesson = seed.getAsJsonObject("lessons").get(lessonId);
        if (lesson == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "课程不存在");
        }
        return lesson.getAsJsonObject();
    }

    /** The page's fields and the section's info with its CC fields encrypted. */
    private JsonObject page(JsonObject lesson, JsonObject section, StandInServer.Call call) {
        JsonObject result = new JsonObject();
        result.add("lesson_name", lesson.get("lesson_name"));
        boolean free = lesson.has("free") && lesson.get("free").getAsBoolean();
        result.addProperty("auth", call.user != null && free ? "1" : "0");
        result.addProperty("is_collect", "0");
        result.add("exercise_url", lesson.get("exercise_url"));
        result.add("has_video_exercise", lesson.get("has_video_exercise"));
        JsonObject info = new JsonObject();
        info.add("id", section.get("id"));
        info.add("thumb", section.get("thumb"));
        for (String field : new String[]{"cc_id", "cc_key", "cc_uid", "check_code", "payer_name"}) {
            info.addProperty(field, encrypt(StandInServer.str(section, field)));
        }
        result.add("info", info);
        return result;
    }

    private String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(StandInServer.str(seed, "aesKey").getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject loggedIn(StandInServer.Call call) throws StandInServer.ApiError {
        if (call.user == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        return call.user;
    }
}
