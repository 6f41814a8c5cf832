/*
 * Stand-in server routes of the video lessons' downloads (part of the stand-in
 * backend, see StandInServer): a lesson's schedules (getScheduleByLessonId), the videos of a
 * schedule (getScheduleVideo), a video's download parameters (getDownVideo) and the video file
 * itself (standin/media/<wk_id>.mp4, a small ISO media file: an ftyp box and an mdat box of the
 * seed's size, served with Content-Length and byte ranges). Questions about a video (saveQa,
 * getQaList) are VideoRoutes'. Seed: standin/seed-videodown.json.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the three download lookups from the seeded lessons kept in memory, without reading the
 * signed-in user, and registers one raw media route per seeded video as it starts. Each media
 * request rebuilds the file from the seed's hd_video_size, so a download gets exactly that many
 * bytes: an ftyp box, an mdat header and patterned filler rather than encoded video.
 */
public final class VideoDownRoutes {

    private static final String MEDIA = "standin/media/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");


    private final StandInServer server;
    private final JsonArray lessons;

    private VideoDownRoutes(StandInServer server) {
        this.server = server;
        lessons = StandInServer.readSeed("seed-videodown.json", server.baseUrl()).getAsJsonArray("lessons");
    }

    static void register(StandInServer server) {
        VideoDownRoutes r = new VideoDownRoutes(server);
        server.routes.put("edu/prod-api/lesson/lesson/getScheduleByLessonId", r::schedules);
        server.routes.put("edu/prod-api/lesson/lesson/getScheduleVideo", r::videos);
        server.routes.put("edu/prod-api/lesson/lesson/getDownVideo", r::downParams);
        for (JsonElement lesson : r.lessons) {
            for (JsonElement schedule : lesson.getAsJsonObject().getAsJsonArray("schedules")) {
                for (JsonElement video : schedule.getAsJsonObject().getAsJsonArray("videos")) {
                    JsonObject v = video.getAsJsonObject();
                    long size = Long.parseLong(StandInServer.str(v, "hd_video_size"));
                    server.rawRoutes.put(MEDIA + StandInServer.str(v, "id") + ".mp4", exchange -> media(exchange, size));
                }
            }
        }
    }

    // ---- routes

    private JsonElement schedules(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject lesson = lesson(call.require("lesson_id"));
        JsonObject result = new JsonObject();
        result.add("lesson_id", lesson.get("lesson_id"));
        result.add("lesson_name", lesson.get("lesson_name"));
        result.add("thumb", lesson.get("thumb"));
        JsonArray list = new JsonArray();
        for (JsonElement e : lesson.getAsJsonArray("schedules")) {
            JsonObject schedule = new JsonObject();
            schedule.add("id", e.getAsJsonObject().get("id"));
            schedule.add("title", e.getAsJsonObject().get("title"));
            list.add(schedule);
        }
        result.add("list", list);
        return result;
    }

    private JsonElement videos(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject lesson = lesson(call.require("lesson_id"));
        String scheduleId = call.require("schedule_id");
        for (JsonElement e : lesson.getAsJsonArray("schedules")) {
            JsonObject schedule = e.getAsJsonObject();
            if (scheduleId.equals(StandInServer.str(schedule, "id"))) {
                JsonArray list = new JsonArray();
                for (JsonElement v : schedule.getAsJsonArray("videos")) {
                    JsonObject video = v.getAsJsonObject().deepCopy();
                    video.add("wk_id", video.get("id"));
                    video.add("lesson_id", lesson.get("lesson_id"));
                    video.addProperty("parent_id", scheduleId);
                    list.add(video);
                }
                return list;
            }
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "课表不存在");
    }

    private JsonElement downParams(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject video = video(lesson(call.require("lesson_id")), call.require("wk_id"));
        JsonObject result = new JsonObject();
        result.add("wk_id", video.get("id"));
        result.add("title", video.get("title"));
        result.addProperty("url", server.baseUrl() + MEDIA + StandInServer.str(video, "id") + ".mp4");
        result.add("total_size", video.get("hd_video_size"));
        return result;
    }

    // ---- seed

    private JsonObject lesson(String lessonId) throws StandInServer.ApiError {
        for (JsonElement e : lessons) {
            if (lessonId.equals(StandInServer.str(e.getAsJsonObject(), "lesson_id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "课程不存在");
    }

    private static JsonObject video(JsonObject lesson, String wkId) throws StandInServer.ApiError {
        for (JsonElement s : lesson.getAsJsonArray("schedules")) {
            for (JsonElement v : s.getAsJsonObject().getAsJsonArray("videos")) {
                if (wkId.equals(StandInServer.str(v.getAsJsonObject(), "id"))) {
                    return v.getAsJsonObject();
                }
            }
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "视频不存在");
    }

    // ---- media

    /** The bytes of a media file of this size: an ftyp box, then one mdat box filling the rest. */
    static byte[] mediaBytes(long size) {
        byte[] b = new byte[(int) size];
        byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        System.arraycopy(ftyp, 0, b, 0, ftyp.length);
        int mdat = b.length - ftyp.length;
        b[20] = (byte) (mdat >>> 24);
        b[21] = (byte) (mdat >>> 16);
        b[22] = (byte) (mdat >>> 8);
        b[23] = (byte) mdat;
        b[24] = 'm';
        b[25] = 'd';
        b[26] = 'a';
        b[27] = 't';
        for (int i = 28; i < b.length; i++) {
            b[i] = (byte) (i * 31);
        }
        return b;
    }

    /** Serves a media file; a Range request gets 206 and that part, a HEAD request the headers. */
    private static void media(HttpExchange exchange, long size) throws IOException {
        byte[] all = mediaBytes(size);
        int from = 0;
        int to = all.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches()) {
                if (!m.group(1).isEmpty()) {
                    from = Integer.parseInt(m.group(1));
                    if (!m.group(2).isEmpty()) {
                        to = Math.min(to, Integer.parseInt(m.group(2)));
                    }
                } else if (!m.group(2).isEmpty()) {
                    from = Math.max(0, all.length - Integer.parseInt(m.group(2)));
                }
                if (from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
            }
        }
        int length = to - from + 1;
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("ETag", "\"media-" + all.length + "\"");
        if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(all, from, length);
        }
    }
}
