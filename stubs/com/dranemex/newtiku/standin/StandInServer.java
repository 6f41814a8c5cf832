/*
 * Stand-in for the app's backends: one in-process HTTP server on 127.0.0.1 that answers the
 * endpoints the app calls, in the shape its beans parse ({"errNo":0,"msg":"success","result":...};
 * a nonzero errNo for bad input), from the seed file standin/seed.json and in-memory state that
 * the app's own requests change (sessions, sent codes). "{server}" in the seed stands for this
 * server's base URL. start() also sets the one setting, ServerSetting.PROPERTY, so every base URL
 * of the app points here; if that property already names a 127.0.0.1 port, the server binds it.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    /** Error codes the app handles. */
    public static final int ERR_INPUT = 1;
    public static final int ERR_NOT_LOGGED_IN = 2001;
    /** Account login of a user with no phone bound: the login data comes back as the result. */
    public static final int ERR_BIND_PHONE = 160;

    private static final String SESSION_COOKIE = "zkbsessionid";
    /** The URL a stand-in server of this JVM put into the setting (each Robolectric sandbox has its own server). */
    private static final String STARTED_MARK = ServerSetting.PROPERTY + ".started";
    private static StandInServer running;

    private final HttpServer http;
    private final String baseUrl;
    final JsonObject seed;
    /** The seed's users as read, for reset(); the live list changes with logins, binding, passwords. */
    private final JsonArray seedUsers;
    final Map<String, Route> routes = new HashMap<>();
    /** session id -> user */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** mobile -> last code sent */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private JsonElement startAd;

    interface Route {
        JsonElement answer(Call call) throws ApiError;
    }

    /** A route that answers in its own shape (not the errNo envelope): an upload's fields, a picture. */
    interface RawRoute {
        void answer(HttpExchange exchange) throws IOException;
    }

    final Map<String, RawRoute> rawRoutes = new HashMap<>();

    /** One request: its path, its query and form fields, its session user. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        final JsonObject user;
        String newSession;
        /** Fields a route puts next to errNo/msg/result (beans that read them from the top). */
        final JsonObject top = new JsonObject();

        Call(String path, Map<String, String> params, JsonObject user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }

        String require(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(ERR_INPUT, "缺少参数：" + name);
            }
            return value.trim();
        }
    }

    static class ApiError extends Exception {
        final int errNo;
        final JsonElement result;
        /** Fields the answer carries beside errNo, msg and result (the old generation reads some there). */
        final JsonObject extra;

        ApiError(int errNo, String msg) {
            this(errNo, msg, JsonNull.INSTANCE);
        }

        ApiError(int errNo, String msg, JsonElement result) {
            this(errNo, msg, result, null);
        }

        ApiError(int errNo, String msg, JsonElement result, JsonObject extra) {
            super(msg);
            this.errNo = errNo;
            this.result = result;
            this.extra = extra;
        }
    }

    /** Starts the server (once per process) and points the app's base URLs at it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer(requestedPort());
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty(ServerSetting.PROPERTY, running.baseUrl);
        System.setProperty(STARTED_MARK, running.baseUrl);
        return running;
    }

    /** The port the setting names when the user gave it; 0 (any free port) otherwise. */
    private static int requestedPort() {
        String base = ServerSetting.baseUrl();
        if (base == null || base.equals(System.getProperty(STARTED_MARK))) {
            return 0;
        }
        URI uri = URI.create(base);
        if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
            throw new IllegalArgumentException(ServerSetting.PROPERTY + " must name 127.0.0.1: " + base);
        }
        return Math.max(uri.getPort(), 0);
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = readSeed("seed.json", baseUrl);
        seedUsers = seed.getAsJsonArray("users").deepCopy();
        reset();
        registerRoutes();
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Back to the seed: the seed's users, no sessions, no codes, the seed's start ad. */
    public void reset() {
        GroupRoutes.reset();
        OldExamRoutes.reset();
        VideoRoutes.reset();
        OldMediaRoutes.reset();
        // areas registered after the first reset (constructor) keep state a test's posts change
        if (QARoutes.get() != null) {
            QARoutes.get().reset();
        }
        if (PersonalRoutes.get() != null) {
            PersonalRoutes.get().reset();
        }
        seed.add("users", seedUsers.deepCopy());
        OldLoginRoutes.reset(this);
        sessions.clear();
        codes.clear();
        requests.clear();
        startAd = seed.get("startAd");
    }

    /** The start ad the server gives; null for none. */
    public void setStartAd(JsonObject ad) {
        startAd = ad == null ? JsonNull.INSTANCE : ad;
    }

    /** Paths requested so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last SMS code sent to this mobile (without area code), as the user reads it on the phone. */
    public String lastCode(String mobile) {
        return codes.get(mobile(mobile));
    }

    private void registerRoutes() {
        OldLoginRoutes.register(this);
        GroupRoutes.register(this);
        OldExamRoutes.register(this);
        OldMediaRoutes.register(this);
        // The launch screen
        routes.put("bbs/prod-api/admin/appSet/startLogoPop", call -> startAd);
        // Login
        routes.put("ucenter/prod-api/ucenter/login/loginByUserName", call -> {
            // The app sends the account as "loginname": a user name or a bound mobile.
            String name = call.require("loginname");
            String password = call.require("password");
            JsonObject user = findUser("username", name);
            if (user == null && !name.isEmpty()) {
                user = findUser("mobile", name);
            }
            if (user == null || str(user, "password").isEmpty() || !password.equals(str(user, "password"))) {
                throw new ApiError(ERR_INPUT, "账号或密码错误");
            }
            if (str(user, "mobile").isEmpty()) {
                // No phone bound yet: the login data goes back with 160 and the session is
                // opened, so the app can bind a phone and carry on.
                JsonElement bean = login(call, user);
                throw new ApiError(ERR_BIND_PHONE, "请先绑定手机号", bean);
            }
            return login(call, user);
        });
        routes.put("ucenter/prod-api/ucenter/login/sendMobileCode", call -> {
            // The captcha's ticket and randstr must come along; the mobile may carry the area code.
            call.require("ticket");
            call.require("randstr");
            String mobile = mobile(call.require("mobile"));
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(ERR_INPUT, "手机号格式不正确");
            }
            codes.put(mobile, String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000));
            return new JsonPrimitive("验证码已发送");
        });
        routes.put("ucenter/prod-api/ucenter/login/loginByPhone", call -> {
            String mobile = mobile(call.require("mobile"));
            checkCode(mobile, call.require("code"));
            JsonObject user = findUser("mobile", mobile);
            if (user == null) {
                user = newUser(mobile);
            }
            return login(call, user);
        });
        routes.put("ucenter/prod-api/ucenter/user/bindMobile", call -> {
            JsonObject user = tokenUser(call);
            String mobile = mobile(call.require("mobile"));
            checkCode(mobile, call.require("code"));
            JsonObject owner = findUser("mobile", mobile);
            if (owner != null && owner != user) {
                throw new ApiError(ERR_INPUT, "该手机号已绑定其他账号");
            }
            user.addProperty("mobile", mobile);
            return new JsonPrimitive("绑定成功");
        });
        routes.put("ucenter/prod-api/ucenter/user/changePwd", call -> {
            JsonObject user = tokenUser(call);
            String oldPwd = call.require("oldpwd");
            String newPwd = call.require("newpwd");
            if (!oldPwd.equals(str(user, "password"))) {
                throw new ApiError(ERR_INPUT, "原密码错误");
            }
            user.addProperty("password", newPwd);
            return new JsonPrimitive("修改成功");
        });
        routes.put("ucenter/prod-api/ucenter/user/resetPwd", call -> {
            String mobile = mobile(call.require("mobile"));
            String newPwd = call.require("newpwd");
            JsonObject user = findUser("mobile", mobile);
            if (user == null) {
                throw new ApiError(ERR_INPUT, "该手机号未注册");
            }
            checkCode(mobile, call.require("code"));
            user.addProperty("password", newPwd);
            return new JsonPrimitive("重置成功");
        });
        routes.put("ucenter/prod-api/ucenter/login/logOut", call -> {
            sessions.values().remove(loggedIn(call));
            return new JsonPrimitive("退出成功");
        });
        routes.put("ucenter/prod-api/personal/myinfo/getComBination", call -> {
            JsonObject user = loggedIn(call);
            JsonObject info = seed.getAsJsonObject("userInfo").deepCopy();
            JsonObject u = new JsonObject();
            for (String key : new String[]{"uid", "username", "avatar", "vip_level", "is_vip", "honour_score", "score", "mobile"}) {
                u.add(key, user.get(key));
            }
            u.addProperty("is_avatar", str(user, "avatar").isEmpty() ? "0" : "1");
            info.add("user", u);
            return info;
        });
        // Categories, menu, update check
        routes.put("edu/prod-api/zkb/index/getCombinationCategoryAll", call -> seed.get("categories"));
        routes.put("edu/prod-api/task/task/getStudyLevelConfig", call -> {
            // The subjects this user keeps for the category; none until the web config page saves some.
            String categoryId = call.require("category_id");
            JsonObject config = new JsonObject();
            JsonArray list = new JsonArray();
            if (call.user != null) {
                JsonObject saved = call.user.getAsJsonObject("study_config");
                if (saved != null && saved.has(categoryId)) {
                    list = saved.getAsJsonArray(categoryId).deepCopy();
                }
            }
            config.add("subject_list", list);
            return config;
        });
        routes.put("edu/prod-api/zkb/index/getMenuList", call -> seed.get("menu"));
        routes.put("bbs/prod-api/admin/appSet/appVersionPop", call -> seed.get("appVersion"));
        routes.put("ucenter/prod-api/setting/bbsscore/getRow", call -> {
            JsonObject row = new JsonObject();
            row.add("name", seed.get("scoreName"));
            return row;
        });
        // Older generation: Q&A
        QARoutes.register(this);
        PersonalRoutes.register(this);
        MainScreenRoutes.register(this);
        SettingRoutes.register(this);
        PayRoutes.register(this);
        ChatRoutes.register(this);
        VideoDownRoutes.register(this);
        LiveRoutes.register(this);
        VideoRoutes.register(this);
    }

    JsonElement login(Call call, JsonObject user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        call.newSession = session;
        return loginBean(user, session);
    }

    private static JsonObject loginBean(JsonObject user, String session) {
        JsonObject bean = new JsonObject();
        bean.add("uid", user.get("uid"));
        bean.add("uuid", user.get("uuid"));
        bean.addProperty("access_token", session);
        bean.add("agency_id", user.get("agency_id"));
        bean.add("mobile", user.get("mobile"));
        bean.addProperty("uniqueinfo_app", "app-" + str(user, "uid"));
        return bean;
    }

    /** The user of the session cookie, or of the access_token the app sends (its session id). */
    private JsonObject tokenUser(Call call) throws ApiError {
        if (call.user != null) {
            return call.user;
        }
        JsonObject user = sessions.get(call.params.getOrDefault("access_token", ""));
        if (user == null) {
            throw new ApiError(ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        return user;
    }

    /** The mobile without the area code the app puts before it ("+86"). */
    private static String mobile(String value) {
        return value.startsWith("+86") ? value.substring(3) : value;
    }

    /** A code is good once: the last one sent to this mobile. */
    private void checkCode(String mobile, String code) throws ApiError {
        if (!code.equals(codes.get(mobile))) {
            throw new ApiError(ERR_INPUT, "验证码错误");
        }
        codes.remove(mobile);
    }

    private JsonObject loggedIn(Call call) throws ApiError {
        if (call.user == null) {
            throw new ApiError(ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        return call.user;
    }

    JsonObject findUser(String field, String value) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (value.equals(str(user, field))) {
                return user;
            }
        }
        return null;
    }

    JsonObject newUser(String mobile) {
        JsonArray users = seed.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        String uid = String.valueOf(10001 + users.size());
        user.addProperty("uid", uid);
        user.addProperty("uuid", "u-" + uid);
        user.addProperty("username", "user" + mobile.substring(mobile.length() - 4));
        user.addProperty("password", "");
        user.addProperty("mobile", mobile);
        user.addProperty("agency_id", "1");
        user.addProperty("avatar", "");
        user.addProperty("vip_level", "0");
        user.addProperty("is_vip", "0");
        user.addProperty("score", "0");
        user.addProperty("honour_score", "0");
        synchronized (users) {
            users.add(user);
        }
        return user;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "").trim();
            requests.add(path);
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            RawRoute raw = rawRoutes.get(path);
            if (raw != null) {
                raw.answer(exchange);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        envelope(404, "stand-in server has no endpoint " + path, JsonNull.INSTANCE));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject user = sessions.get(cookie(exchange, SESSION_COOKIE));
            if (user == null) {
                // The older generation sends its session as the zlid cookie (DranemexHttp.addCookie).
                user = sessions.get(cookie(exchange, "zlid"));
            }
            Call call = new Call(path, params, user);
            byte[] answer;
            try {
                JsonElement result = route.answer(call);
                answer = envelope(0, "success", result == null ? JsonNull.INSTANCE : result, call.top);
            } catch (ApiError error) {
                answer = envelope(error.errNo, error.getMessage(), error.result, error.extra);
            }
            if (call.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + call.newSession + "; Path=/; Max-Age=2592000");
            }
            send(exchange, 200, "application/json; charset=utf-8", answer);
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(int errNo, String msg, JsonElement result) {
        return envelope(errNo, msg, result, null);
    }

    private static byte[] envelope(int errNo, String msg, JsonElement result, JsonObject extra) {
        JsonObject o = new JsonObject();
        o.addProperty("errNo", errNo);
        o.addProperty("msg", msg);
        o.add("result", result);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return "";
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The seed file standin/<file> from the class path, "{server}" replaced by baseUrl. */
    static JsonObject readSeed(String file, String baseUrl) {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("standin/" + file)) {
            if (in == null) {
                throw new IllegalStateException("seed file standin/" + file + " is not on the class path");
            }
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8).replace("{server}", baseUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain placeholder picture: one solid colour, taken from the name, 360x640. */
    static byte[] png(String name) throws IOException {
        int width = 360;
        int height = 640;
        int rgb = 0x3F51B5 ^ (name.hashCode() & 0x7F7F7F);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
