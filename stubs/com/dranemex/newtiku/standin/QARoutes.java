/*
 * Stand-in server routes of the older generation's Q&A ("答疑"): question list and tab counts,
 * question detail with its answers, answer pages, posting a question or an answer, image upload,
 * and the verification code asked for when this machine posts questions too often. Questions and
 * answers start from standin/seed-qa.json; what the app posts stays in memory.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QARoutes {

    /** errNo of a wrong or missing verification code (the app shows the code dialog again). */
    public static final int ERR_SECCODE = 114;
    /** Questions one machine may post within SECCODE_WINDOW_MS before a code is asked for. */
    static final int POSTS_WITHOUT_SECCODE = 2;
    static final long SECCODE_WINDOW_MS = 10 * 60 * 1000L;

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*src=[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    private static QARoutes current;

    private final StandInServer server;
    private final List<JsonObject> questions = new ArrayList<>();
    private final LinkedList<Long> postTimes = new LinkedList<>();
    private String seccode;
    private int nextTid;
    private int uploads;

    private QARoutes(StandInServer server) {
        this.server = server;
        reset();
    }

    static void register(StandInServer server) {
        QARoutes qa = new QARoutes(server);
        current = qa;
        server.routes.put("api/NewtkQaList", qa::list);
        server.routes.put("api/getNewtkQaDetail", qa::detail);
        server.routes.put("api/getNewtkComment", qa::comments);
        server.routes.put("openapi/user/needSeccode", qa::needSeccode);
        server.routes.put("api/newtkPostThread", qa::postThread);
        server.routes.put("api/newtkAddPost", qa::addPost);
        server.rawRoutes.put("seccode", qa::seccodeImage);
        server.rawRoutes.putIfAbsent("api/uploadImage", qa::upload);
    }

    /** The Q&A state of the running server; null before StandInServer.start(). */
    public static QARoutes get() {
        return current;
    }

    /** Back to the seed questions and answers; no recent posts, no code. */
    public synchronized void reset() {
        questions.clear();
        postTimes.clear();
        seccode = null;
        nextTid = 2001;
        uploads = 0;
        for (JsonElement e : StandInServer.readSeed("seed-qa.json", server.baseUrl()).getAsJsonArray("questions")) {
            questions.add(e.getAsJsonObject());
        }
    }

    /** The code shown on the last verification picture, as the user reads it; null if none was shown. */
    public synchronized String seccode() {
        return seccode;
    }

    /** All questions, newest first, as the server keeps them. */
    public synchronized List<JsonObject> questions() {
        return new ArrayList<>(questions);
    }

    // ---- routes

    /**
     * With "type" (1 all, 2 mine): one page of questions. Without it: the tab counts
     * {ben_num, quan_num}.
     */
    private synchronized JsonElement list(StandInServer.Call call) throws StandInServer.ApiError {
        String subId = call.params.get("sub_id");
        String type = call.params.get("type");
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : questions) {
            if (!inSubject(q, subId)) {
                continue;
            }
            all.add(q);
            if (isMine(call, q)) {
                mine.add(q);
            }
        }
        if (type == null) {
            JsonObject counts = new JsonObject();
            counts.addProperty("ben_num", mine.size());
            counts.addProperty("quan_num", all.size());
            return counts;
        }
        List<JsonObject> chosen = "1".equals(type) ? all : mine;
        int limit = number(call, "limit", 10);
        int page = number(call, "nowpage", 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < chosen.size() && i < page * limit; i++) {
            rows.add(listRow(chosen.get(i)));
        }
        return rows;
    }

    private synchronized JsonElement detail(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject q = find(call.require("tid"));
        JsonObject info = new JsonObject();
        info.add("tid", q.get("tid"));
        info.add("title", q.get("title"));
        info.add("message", q.get("message"));
        info.add("username", q.get("username"));
        info.add("avatar", q.get("avatar"));
        info.addProperty("reply_num", q.getAsJsonArray("comments").size());
        JsonObject result = new JsonObject();
        result.add("info", info);
        result.add("comment", page(q, 1, 10));
        return result;
    }

    private synchronized JsonElement comments(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject q = find(call.require("tid"));
        JsonObject result = new JsonObject();
        result.add("list", page(q, number(call, "page", 1), number(call, "limit", 10)));
        return result;
    }

    /** errNo 0: a code is needed before posting; otherwise none is. */
    private synchronized JsonElement needSeccode(StandInServer.Call call) throws StandInServer.ApiError {
        if (!seccodeNeeded()) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "无需验证码");
        }
        return new JsonObject();
    }

    private synchronized JsonElement postThread(StandInServer.Call call) throws StandInServer.ApiError {
        String title = call.require("title");
        String content = call.require("content");
        if (seccodeNeeded()) {
            String code = call.params.get("seccode");
            if (seccode == null || code == null || !seccode.equalsIgnoreCase(code.trim())) {
                throw new StandInServer.ApiError(ERR_SECCODE, "验证码错误");
            }
            seccode = null;
        }
        JsonObject q = new JsonObject();
        q.addProperty("tid", String.valueOf(nextTid++));
        q.addProperty("sub_id", value(call, "sub_id"));
        q.addProperty("groupchat_id", value(call, "groupchat_id"));
        q.addProperty("title", title);
        q.addProperty("message", content);
        q.addProperty("username", poster(call));
        q.addProperty("avatar", call.user == null ? "" : str(call.user, "avatar"));
        q.addProperty("uid", call.user == null ? "" : str(call.user, "uid"));
        q.addProperty("posted_here", true);
        q.addProperty("create_time", System.currentTimeMillis() / 1000);
        q.add("comments", new JsonArray());
        questions.add(0, q);
        postTimes.add(System.currentTimeMillis());
        JsonObject result = new JsonObject();
        result.add("tid", q.get("tid"));
        return result;
    }

    private synchronized JsonElement addPost(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject q = find(call.require("tid"));
        String content = call.require("content");
        JsonObject c = new JsonObject();
        c.addProperty("username", poster(call));
        c.addProperty("avatar", call.user == null ? "" : str(call.user, "avatar"));
        c.addProperty("message", content);
        c.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        c.addProperty("is_teacher", 0);
        q.getAsJsonArray("comments").add(c);
        JsonObject result = new JsonObject();
        result.addProperty("reply_num", q.getAsJsonArray("comments").size());
        return result;
    }

    /** The verification picture; a new code each time it is fetched. */
    private void seccodeImage(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        String code;
        synchronized (this) {
            code = String.format("%04d", (int) (Math.random() * 10000));
            seccode = code;
        }
        StandInServer.send(exchange, 200, "image/png", StandInServer.png("seccode/" + code));
    }

    /** Stores nothing but the count; answers {"state":"SUCCESS","url":...} with a picture this server serves. */
    private void upload(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        StandInServer.readAll(exchange.getRequestBody());
        int n;
        synchronized (this) {
            n = ++uploads;
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "SUCCESS");
        o.addProperty("url", server.baseUrl() + "img/upload/" + n + ".png");
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    private boolean seccodeNeeded() {
        long now = System.currentTimeMillis();
        for (Iterator<Long> it = postTimes.iterator(); it.hasNext(); ) {
            if (now - it.next() > SECCODE_WINDOW_MS) {
                it.remove();
            }
        }
        return postTimes.size() >= POSTS_WITHOUT_SECCODE;
    }

    private JsonObject find(String tid) throws StandInServer.ApiError {
        for (JsonObject q : questions) {
            if (tid.equals(str(q, "tid"))) {
                return q;
            }
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "问题不存在");
    }

    private static JsonArray page(JsonObject q, int page, int limit) {
        JsonArray all = q.getAsJsonArray("comments");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < all.size() && i < page * limit; i++) {
            JsonObject c = all.get(i).getAsJsonObject().deepCopy();
            c.addProperty("create_time", str(c, "create_time"));
            rows.add(c);
        }
        return rows;
    }

    private static JsonObject listRow(JsonObject q) {
        String message = str(q, "message");
        Matcher m = IMG_SRC.matcher(message);
        JsonObject row = new JsonObject();
        row.add("tid", q.get("tid"));
        row.add("title", q.get("title"));
        row.addProperty("content", IMG_SRC.matcher(message).replaceAll("").trim());
        row.add("username", q.get("username"));
        row.add("avatar", q.get("avatar"));
        row.addProperty("pic", m.find() ? m.group(1) : "");
        JsonArray comments = q.getAsJsonArray("comments");
        row.addProperty("reply_num", comments.size());
        int teacher = 0;
        for (JsonElement c : comments) {
            if (c.getAsJsonObject().get("is_teacher").getAsInt() == 1) {
                teacher = 1;
            }
        }
        row.addProperty("have_teacher", teacher);
        return row;
    }

    private static boolean inSubject(JsonObject q, String subId) {
        String own = str(q, "sub_id");
        return subId == null || subId.isEmpty() || own.isEmpty() || own.equals(subId);
    }

    /** The signed-in user's questions; without a session, the questions posted from this device. */
    private static boolean isMine(StandInServer.Call call, JsonObject q) {
        if (call.user != null) {
            return !str(call.user, "uid").isEmpty() && str(call.user, "uid").equals(str(q, "uid"));
        }
        return q.has("posted_here");
    }

    private static String poster(StandInServer.Call call) {
        if (call.user != null && !str(call.user, "username").isEmpty()) {
            return str(call.user, "username");
        }
        return value(call, "username");
    }

    private static int number(StandInServer.Call call, String name, int dflt) throws StandInServer.ApiError {
        String v = call.params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return dflt;
        }
        try {
            int n = Integer.parseInt(v.trim());
            if (n < 1) {
                throw new NumberFormatException();
            }
            return n;
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "参数错误：" + name);
        }
    }

    private static String value(StandInServer.Call call, String name) {
        String v = call.params.get(name);
        return v == null ? "" : v.trim();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
