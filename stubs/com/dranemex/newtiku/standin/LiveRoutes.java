/*
 * Stand-in server routes of the live room (part of the stand-in backend, see StandInServer): the
 * live info (CC room and account), the danmu list, sending danmu, likes, gifts, the room's lesson
 * list, the listener pop-up, banning a user, the view log and leaving the room; plus the danmu web
 * socket (Java-WebSocket, on 127.0.0.1, its address in ServerSetting.SOCKET_PROPERTY): a "login"
 * frame joins the sender to its live_id's room, "say" goes to everyone in that room, "logout"
 * leaves it; login/logout answers carry the room's student_num. Seed: standin/seed-live.json
 * ("{server}" = the server's base URL). Likes, danmu, gifts, bans, view logs and exits stay in
 * memory.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One instance is built by register and captured by every route lambda; the HTTP routes and the
 * danmu socket share its lives and banned maps, so a ban or a seeded live is seen by both paths.
 */
public final class LiveRoutes {

    /**
     * Set by register, so it stays null until a server has registered the routes, and a later
     * register replaces it.
     */
    private static LiveRoutes current;

    /**
     * Kept after construction so reset can copy the seeded lives again and the livePop route can
     * answer from it; the routes never change it.
     */
    private final JsonObject seed;
    /** live_id -> the live as the app reads it, with its danmu and lessons */
    private final Map<String, JsonObject> lives = new ConcurrentHashMap<>();
    /** live_id -> uids banned in that room */
    private final Map<String, Set<String>> banned = new ConcurrentHashMap<>();
    /**
     * The three logs are synchronized lists because route calls may add to them from several
     * threads; their getters copy them under the list's own lock.
     */
    private final List<String> viewLogs = Collections.synchronizedList(new ArrayList<>());
    private final List<String> exits = Collections.synchronizedList(new ArrayList<>());
    private final List<String> gifts = Collections.synchronizedList(new ArrayList<>());
    private final DanMuSocket socket;

    /**
     * reset runs before the socket starts, so the lives map is filled before any frame checks a
     * live_id. The system property is written only after startAndWait, because port 0 lets the
     * system pick the port and the real one is known once the socket is bound.
     */
    private LiveRoutes(String baseUrl) {
        seed = StandInServer.readSeed("seed-live.json", baseUrl);
        reset();
        socket = new DanMuSocket(this);
        socket.startAndWait();
        System.setProperty(ServerSetting.SOCKET_PROPERTY, "ws://127.0.0.1:" + socket.getPort() + "/");
    }

    static void register(StandInServer server) {
        LiveRoutes r = new LiveRoutes(server.baseUrl());
        current = r;
        server.routes.put("edu/prod-api/lesson/lesson/livePlay", call -> {
            JsonObject live = r.live(call);
            JsonObject info = new JsonObject();
            // Only these seven keys are answered, so the stored barrages and lessons stay out; a
            // key the seeded live lacks is added as JSON null.
            for (String key : new String[]{"live_id", "live_name", "cc_userid", "cc_roomid", "student_num", "zan_count", "is_banned"}) {
                info.add(key, live.get(key));
            }
            return info;
        });
        server.routes.put("edu/prod-api/lesson/lesson/liveBarrageList", call -> {
            JsonObject result = new JsonObject();
            // The answer is a deep copy, so serialising or changing it never touches the room's
            // stored list.
            result.add("list", r.live(call).getAsJsonArray("barrages").deepCopy());
            return result;
        });
        // A danmu is kept in the room's list; a banned user's is refused.
        server.routes.put("edu/prod-api/lesson/lesson/sendBarrage", call -> {
            // The live is looked up first, so an unknown live_id is reported before a missing
            // login or missing content.
            JsonObject live = r.live(call);
            JsonObject user = loggedIn(call);
            String content = call.require("content");
            String uid = StandInServer.str(user, "uid");
            // The ban is looked up by the stored live's live_id, the same key saveLiveUserBanned
            // and the socket use.
            if (r.isBanned(StandInServer.str(live, "live_id"), uid)) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "您已被禁言");
            }
            JsonObject barrage = new JsonObject();
            barrage.addProperty("content", content);
            barrage.addProperty("create_uid", uid);
            barrage.addProperty("username", StandInServer.str(user, "username"));
            JsonArray list = live.getAsJsonArray("barrages");
            // Adds are locked on the list so two concurrent sends cannot interleave inside the
            // JsonArray.
            synchronized (list) {
                list.add(barrage);
            }
            return new com.google.gson.JsonPrimitive("ok");
        });
        // The answer is the room's new like count.
        server.routes.put("edu/prod-api/lesson/lesson/sendLiveLike", call -> {
            JsonObject live = r.live(call);
            // Locking on the live makes the read, increment and write of zan_count one step; the
            // count is stored as a string, so "41" becomes "42" and "42" is returned. A
            // non-numeric seeded count makes parseInt throw.
            synchronized (live) {
                int count = Integer.parseInt(StandInServer.str(live, "zan_count")) + 1;
                live.addProperty("zan_count", String.valueOf(count));
                return new com.google.gson.JsonPrimitive(String.valueOf(count));
            }
        });
        server.routes.put("edu/prod-api/lesson/lesson/sendLiveGift", call -> {
            JsonObject live = r.live(call);
            JsonObject user = loggedIn(call);
            String type = call.require("gift_type");
            // gift_count is not checked and defaults to "1", so uid u1 sending type rose to live 7
            // without a count logs "u1:7:rosex1".
            String count = call.params.getOrDefault("gift_count", "1");
            r.gifts.add(StandInServer.str(user, "uid") + ":" + StandInServer.str(live, "live_id") + ":" + type + "x" + count);
            return new com.google.gson.JsonPrimitive("ok");
        });
        server.routes.put("edu/prod-api/lesson/lesson/getLiveLesson", call -> {
            JsonObject result = new JsonObject();
            result.add("list", r.live(call).getAsJsonArray("lessons").deepCopy());
            return result;
        });
        // The pop-up ignores the call's parameters and is a fresh copy of the seed each time.
        server.routes.put("bbs/prod-api/admin/appSet/livePop", call -> r.seed.getAsJsonObject("livePop").deepCopy());
        server.routes.put("edu/prod-api/lesson/lesson/saveLiveUserBanned", call -> {
            JsonObject live = r.live(call);
            String uid = call.require("uid");
            // Bans need an existing live but no login; the concurrent key set makes banning the
            // same uid twice have no further effect.
            r.banned.computeIfAbsent(StandInServer.str(live, "live_id"), k -> ConcurrentHashMap.newKeySet()).add(uid);
            return new com.google.gson.JsonPrimitive("ok");
        });
        server.routes.put("edu/prod-api/live/liveview/saveLiveViewLog", call -> {
            JsonObject live = r.live(call);
            // Without a login uidOf gives an empty uid, so the entry reads ":" followed by the
            // live_id.
            r.viewLogs.add(uidOf(call) + ":" + StandInServer.str(live, "live_id"));
            return new com.google.gson.JsonPrimitive("ok");
        });
        // Leaving the room (exitLiveRoom) is logged with the uid the app sends.
        server.routes.put("openapi/lesson/getLiveUersInfo", call -> {
            JsonObject live = r.live(call);
            // A uid parameter wins over the session's uid, even when it is empty.
            String uid = call.params.getOrDefault("uid", uidOf(call));
            r.exits.add(uid + ":" + StandInServer.str(live, "live_id"));
            return new com.google.gson.JsonPrimitive("ok");
        });
    }

    /** The running server's live routes (tests read the logs through it). */
    public static LiveRoutes current() {
        return current;
    }

    /** Back to the seed: seeded lives, no bans, no logs. */
    public void reset() {
        // Each live is deep-copied from the seed, so later likes and danmu never alter the seed
        // itself. Socket connections are left alone: viewers already logged in stay in their
        // rooms.
        lives.clear();
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject live = e.getAsJsonObject().deepCopy();
            lives.put(StandInServer.str(live, "live_id"), live);
        }
        banned.clear();
        viewLogs.clear();
        exits.clear();
        gifts.clear();
    }

    /** "uid:live_id" of each view log, in order. */
    public List<String> viewLogs() {
        // Copying happens under the list's lock because iterating a synchronized list needs it.
        synchronized (viewLogs) {
            return new ArrayList<>(viewLogs);
        }
    }

    /** "uid:live_id" of each exit from a room, in order. */
    public List<String> exits() {
        synchronized (exits) {
            return new ArrayList<>(exits);
        }
    }

    /** "uid:live_id:typexcount" of each gift, in order. */
    public List<String> gifts() {
        synchronized (gifts) {
            return new ArrayList<>(gifts);
        }
    }

    /**
     * A live with no bans has no set here and gives false.
     */
    public boolean isBanned(String liveId, String uid) {
        Set<String> set = banned.get(liveId);
        return set != null && set.contains(uid);
    }

    /**
     * Plays another viewer of the room: its "say" frame goes to everyone in the room, unless that
     * viewer is banned there (false).
     */
    public boolean say(String liveId, String uid, String username, String content) {
        // Unlike a "say" sent over the socket, this needs no logged-in connection for that uid;
        // only the ban is checked.
        if (isBanned(liveId, uid)) {
            return false;
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "say");
        frame.addProperty("uid", uid);
        frame.addProperty("username", username);
        frame.addProperty("live_id", liveId);
        frame.addProperty("content", content);
        socket.say(frame);
        return true;
    }

    /**
     * The live_id parameter picks the room; an id not in the lives map answers with ERR_INPUT.
     */
    private JsonObject live(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject live = lives.get(call.require("live_id"));
        if (live == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "直播不存在");
        }
        return live;
    }

    private static String uidOf(StandInServer.Call call) {
        return call.user == null ? "" : StandInServer.str(call.user, "uid");
    }

    /**
     * Routes that must know who acts call this; it throws ERR_NOT_LOGGED_IN when the call carries
     * no user.
     */
    private static JsonObject loggedIn(StandInServer.Call call) throws StandInServer.ApiError {
        if (call.user == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        return call.user;
    }

    /** The danmu web socket: one room per live_id. */
    private static final class DanMuSocket extends WebSocketServer {
        private final LiveRoutes routes;
        /**
         * Released by onStart so startAndWait can block until the server is listening.
         */
        private final CountDownLatch started = new CountDownLatch(1);
        /** connection -> its login frame (uid, username, live_id) */
        private final Map<WebSocket, JsonObject> viewers = new ConcurrentHashMap<>();

        DanMuSocket(LiveRoutes routes) {
            // Bound to loopback only; port 0 lets the system pick a free port.
            super(new InetSocketAddress("127.0.0.1", 0));
            this.routes = routes;
            setReuseAddr(true);
            // Daemon threads let the JVM exit while the socket is still running.
            setDaemon(true);
        }

        void startAndWait() {
            start();
            try {
                // Waits at most ten seconds for onStart before failing the constructor.
                if (!started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("danmu socket did not start");
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into a failure.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            // The connection is removed before the logout is sent, so it is not addressed and the
            // head count already excludes it.
            JsonObject viewer = viewers.remove(conn);
            if (viewer != null) {
                toRoom(StandInServer.str(viewer, "live_id"), answer("logout", viewer));
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject frame;
            try {
                // Text that is not JSON, or JSON that is not an object, gets an error frame sent
                // only to this connection.
                frame = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                conn.send(error("消息格式错误"));
                return;
            }
            String type = StandInServer.str(frame, "type");
            String liveId = StandInServer.str(frame, "live_id");
            // The live_id is checked before the type, so any frame naming an unknown live gets
            // this error.
            if (!routes.lives.containsKey(liveId)) {
                conn.send(error("直播不存在"));
                return;
            }
            if ("login".equals(type)) {
                // Stored before answering, so the new viewer also hears its own login and is
                // counted: with a seeded student_num of 100 and two connections in the room, the
                // answer says 102.
                viewers.put(conn, frame);
                toRoom(liveId, answer("login", frame));
            } else if ("logout".equals(type)) {
                // Removed first, so the leaving connection does not hear its own logout; the room
                // is taken from this frame's live_id, not from the stored login.
                viewers.remove(conn);
                toRoom(liveId, answer("logout", frame));
            } else if ("say".equals(type)) {
                // A say needs a login on this connection, but the ban is checked against the uid
                // in the say frame itself.
                if (!viewers.containsKey(conn)) {
                    conn.send(error("请先进入直播间"));
                } else if (routes.isBanned(liveId, StandInServer.str(frame, "uid"))) {
                    conn.send(error("您已被禁言"));
                } else {
                    say(frame);
                }
            } else {
                conn.send(error("未知消息：" + type));
            }
        }

        void say(JsonObject frame) {
            JsonObject answer = answer("say", frame);
            answer.addProperty("content", StandInServer.str(frame, "content"));
            // time is whole seconds since the epoch, sent as a string.
            answer.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            toRoom(StandInServer.str(frame, "live_id"), answer);
        }

        /** The frame as the room hears it: errNo 0, who (uid also as create_uid), and the room's head count. */
        private JsonObject answer(String type, JsonObject frame) {
            String liveId = StandInServer.str(frame, "live_id");
            JsonObject answer = new JsonObject();
            answer.addProperty("errNo", 0);
            answer.addProperty("type", type);
            answer.addProperty("live_id", liveId);
            answer.addProperty("uid", StandInServer.str(frame, "uid"));
            answer.addProperty("create_uid", StandInServer.str(frame, "uid"));
            answer.addProperty("username", StandInServer.str(frame, "username"));
            JsonObject live = routes.lives.get(liveId);
            // A live_id no longer in the map, for example after reset, counts from zero; otherwise
            // the seeded count is parsed and the connected viewers are added.
            int seeded = live == null ? 0 : Integer.parseInt(StandInServer.str(live, "student_num"));
            answer.addProperty("student_num", String.valueOf(seeded + inRoom(liveId).size()));
            return answer;
        }

        private List<WebSocket> inRoom(String liveId) {
            List<WebSocket> list = new ArrayList<>();
            // Scans every connection, so each answer costs one pass over all viewers.
            for (Map.Entry<WebSocket, JsonObject> e : viewers.entrySet()) {
                if (liveId.equals(StandInServer.str(e.getValue(), "live_id"))) {
                    list.add(e.getKey());
                }
            }
            return list;
        }

        private void toRoom(String liveId, JsonObject answer) {
            String text = answer.toString();
            for (WebSocket conn : inRoom(liveId)) {
                // Closed connections that are still listed are skipped rather than sent to.
                if (conn.isOpen()) {
                    conn.send(text);
                }
            }
        }

        private static String error(String msg) {
            JsonObject o = new JsonObject();
            // Every socket error uses ERR_INPUT as errNo and goes only to the sender, never to the
            // room.
            o.addProperty("errNo", StandInServer.ERR_INPUT);
            o.addProperty("msg", msg);
            return o.toString();
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }
}
