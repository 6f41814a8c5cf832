/*
 * Stand-in for the CC live SDK's DWLive (com.bokecc.sdk.mobile.live), a vendor SDK no registry
 * here serves. Own code written from the app's callers; plain stand-in, no network. startLogin
 * answers on the main looper: a login naming a room and a user succeeds (onLogin), any other
 * fails (onException, code 1). The room then delivers nothing: public chat messages sent while
 * logged in are only kept in sentPublicChatMessages.
 */
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;
import java.util.List;

public class DWLive {

    /** The live state the player reports. */
    public enum PlayStatus {
        PLAYING, PREPARING
    }

    private static final DWLive INSTANCE = new DWLive();
    private static final int ERROR_LOGIN_PARAMS = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private boolean loggedIn;
    private final List<String> sentPublicChatMessages = new ArrayList<>();
    private DWLiveListener playListener;
    private DWLivePlayer player;
    /** Whether the teacher's stream is on; a room streams until endStream. */
    private boolean streaming = true;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.loginListener = listener;
        this.loginInfo = loginInfo;
        this.loggedIn = false;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        handler.post(() -> {
            if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                loggedIn = false;
                if (listener != null) {
                    listener.onException(new DWLiveException(ERROR_LOGIN_PARAMS, "room id and user id are required"));
                }
                return;
            }
            loggedIn = true;
            if (listener != null) {
                listener.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
            }
        });
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DWLivePlayer player) {
        this.playListener = listener;
        this.player = player;
    }

    /** Plays the logged-in room: the player plays while the stream is on; the listener hears the state. */
    public void startPlay() {
        if (!loggedIn) {
            return;
        }
        if (player != null) {
            player.setPlaying(streaming);
        }
        final DWLiveListener listener = playListener;
        final PlayStatus status = streaming ? PlayStatus.PLAYING : PlayStatus.PREPARING;
        handler.post(() -> {
            if (listener != null) {
                listener.onLiveStatus(status);
            }
        });
    }

    /** The teacher ends the stream: the player stops, the listener hears onStreamEnd(true). */
    public void endStream() {
        streaming = false;
        if (player != null) {
            player.setPlaying(false);
        }
        final DWLiveListener listener = playListener;
        handler.post(() -> {
            if (listener != null) {
                listener.onStreamEnd(true);
                listener.onLiveStatus(PlayStatus.PREPARING);
            }
        });
    }

    /** The teacher starts streaming again; a logged-in room plays on. */
    public void startStream() {
        streaming = true;
        startPlay();
    }

    public void stop() {
        if (player != null) {
            player.setPlaying(false);
        }
    }

    /** Leaves the room: logged out, no listeners, the player released. */
    public void onDestroy() {
        stop();
        if (player != null) {
            player.release();
        }
        player = null;
        playListener = null;
        loginListener = null;
        loggedIn = false;
    }

    public void sendPublicChatMsg(String msg) {
        if (loggedIn && !TextUtils.isEmpty(msg)) {
            sentPublicChatMessages.add(msg);
            final DWLiveListener listener = playListener;
            final LoginInfo info = loginInfo;
            handler.post(() -> {
                if (listener != null) {
                    listener.onPublicChatMessage(new ChatMessage(info.getUserId(), info.getViewerName(), msg));
                }
            });
        }
    }

    /** The player handed over by setDWLivePlayParams; null before that and after onDestroy. */
    public DWLivePlayer getPlayer() {
        return player;
    }

    /** The public chat messages sent while logged in, oldest first. */
    public List<String> getSentPublicChatMessages() {
        return new ArrayList<>(sentPublicChatMessages);
    }
}
