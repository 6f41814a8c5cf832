/*
 * Part of the stand-in for the app's backends: the older live room's chat socket (the app's
 * websocket_connect_api), a web socket server on 127.0.0.1 (Java-WebSocket). It starts with the
 * stand-in server and puts its address into ServerSetting.SOCKET_PROPERTY, so the app's socket url
 * comes here. Per live room (live_id) it keeps who is in: a "login" or "logout" frame answers
 * everyone in the room with the avatars of those in it (live_uidimage) and their number
 * (studentnum, and student_num as the newer live room reads it); a "say" frame goes to everyone in
 * the room with the speaker's name and avatar. The newer live room's danmu socket (ApiConfig
 * DAN_MU) speaks the same frames and comes here too.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class OldLiveSocket extends WebSocketServer {

    private final String baseUrl;
    private final CountDownLatch started = new CountDownLatch(1);
    /** socket -> the login frame it sent (uid, live_id) */
    private final Map<WebSocket, JsonObject> members = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> said = Collections.synchronizedList(new ArrayList<>());

    private OldLiveSocket(String baseUrl) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.baseUrl = baseUrl;
        setReuseAddr(true);
    }

    /** Starts the socket server and points the app's socket url at it. */
    static OldLiveSocket start(String baseUrl) {
        OldLiveSocket socket = new OldLiveSocket(baseUrl);
        socket.setDaemon(true);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("live socket server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        System.setProperty(ServerSetting.SOCKET_PROPERTY, "ws://127.0.0.1:" + socket.getPort() + "/");
        return socket;
    }

    /** The chat lines said so far, oldest first. */
    public List<String> said() {
        synchronized (said) {
            return new ArrayList<>(said);
        }
    }

    void reset() {
        said.clear();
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
        JsonObject member = members.remove(conn);
        if (member != null) {
            sendRoom(StandInServer.str(member, "live_id"), roomFrame("logout", member));
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send("{\"errNo\":1,\"msg\":\"bad frame\"}");
            return;
        }
        String type = StandInServer.str(frame, "type");
        String liveId = StandInServer.str(frame, "live_id");
        if ("login".equals(type)) {
            members.put(conn, frame);
            sendRoom(liveId, roomFrame("login", frame));
        } else if ("logout".equals(type)) {
            members.remove(conn);
            sendRoom(liveId, roomFrame("logout", frame));
        } else if ("say".equals(type)) {
            String content = StandInServer.str(frame, "content");
            if (content.trim().isEmpty()) {
                return;
            }
            said.add(content);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            JsonObject out = new JsonObject();
            out.addProperty("errNo", 0);
            out.addProperty("type", "say");
            out.addProperty("uid", StandInServer.str(frame, "uid"));
            out.addProperty("username", StandInServer.str(frame, "username"));
            out.addProperty("avatar", avatar(StandInServer.str(frame, "uid")));
            out.addProperty("userimg", avatar(StandInServer.str(frame, "uid")));
            out.addProperty("content", content);
            out.addProperty("content_type", "text");
            out.addProperty("time", now);
            out.addProperty("add_time", now);
            out.addProperty("url", "");
            out.addProperty("zan_count", "0");
            out.addProperty("gift_type", "");
            out.addProperty("gift_count", 0);
            sendRoom(liveId, out);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    /** Who is in the room now: their avatars and number. */
    private JsonObject roomFrame(String type, JsonObject who) {
        String liveId = StandInServer.str(who, "live_id");
        JsonArray avatars = new JsonArray();
        synchronized (members) {
            for (JsonObject member : members.values()) {
                if (liveId.equals(StandInServer.str(member, "live_id"))) {
                    avatars.add(avatar(StandInServer.str(member, "uid")));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("errNo", 0);
        out.addProperty("type", type);
        out.addProperty("uid", StandInServer.str(who, "uid"));
        out.add("live_uidimage", avatars);
        out.addProperty("studentnum", avatars.size());
        // the newer live room (module_video) reads the number under this name
        out.addProperty("student_num", avatars.size());
        return out;
    }

    private String avatar(String uid) {
        return baseUrl + "img/avatar-" + uid + ".png";
    }

    private void sendRoom(String liveId, JsonObject frame) {
        String text = frame.toString();
        List<WebSocket> room = new ArrayList<>();
        synchronized (members) {
            for (Map.Entry<WebSocket, JsonObject> e : members.entrySet()) {
                if (liveId.equals(StandInServer.str(e.getValue(), "live_id")) && e.getKey().isOpen()) {
                    room.add(e.getKey());
                }
            }
        }
        for (WebSocket conn : room) {
            conn.send(text);
        }
    }
}
