/*
 * Receives meeting and conference results pushed up from the native layer through
 * CShareMeetingCore and forwards each one to a single ShareMeetingCallBack listener. create builds
 * the handler and registers it with the native core under the name and JNI signature of
 * onShareMeetingCallBack; setCallBack later installs the listener that the dispatch reads. Each
 * incoming call carries a numeric requestId that selects one listener method, a text payload, and
 * two ints passed on as reason and event. The dispatch logs the call, picks the listener method by
 * requestId, swallows RemoteException from the listener, and returns null on every path. Until
 * setCallBack runs with a non-null listener, calls are logged and dropped.
 */
package com.yuntongxun.ecsdk.core.service;

import android.content.Context;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.BaseCallBackHandler;
import com.yuntongxun.ecsdk.core.jni.CShareMeetingCore;
import com.yuntongxun.ecsdk.core.log.LogUtil;
import com.yuntongxun.ecsdk.core.util.StringUtil;

import org.json.JSONObject;

/**
 * The Context goes only to the BaseCallBackHandler constructor; what this class adds is the native
 * registration and the requestId dispatch below.
 */
public class ShareMeetingCallBackHandler extends BaseCallBackHandler {
    /**
     * Tag computed once from the class and shared by every log line in this handler.
     */
    private static final String logTag = LogUtil.getLogTag(ShareMeetingCallBackHandler.class);
    /**
     * Listener that receives every dispatched result; null until setCallBack is called. Each case
     * in onShareMeetingCallBack checks it before use, so a null value drops the event rather than
     * throwing.
     */
    private ShareMeetingCallBack callback;

    /**
     * Private so that instances come only from create, which registers each handler with the
     * native core right after construction.
     */
    private ShareMeetingCallBackHandler(Context context) {
        super(context);
    }

    /**
     * Returns a handler already registered as the native callback object; the caller still needs
     * setCallBack before any result reaches a listener.
     */
    public static ShareMeetingCallBackHandler create(Context context) {
        ShareMeetingCallBackHandler cb = new ShareMeetingCallBackHandler(context);
        // The last two arguments name the method to invoke and its JNI type descriptor:
        // (ILjava/lang/String;II)Ljava/lang/Object; reads as (int, String, int, int) returning
        // Object, which is exactly the signature of onShareMeetingCallBack. Both strings must be
        // kept in step with that method if it is renamed or its parameters or return type change.
        // Registration happens before the handler is returned, so a call can arrive before
        // setCallBack.
        CShareMeetingCore.setCallBackObj(cb, "onShareMeetingCallBack", "(ILjava/lang/String;II)Ljava/lang/Object;");
        return cb;
    }

    /**
     * Replaces any earlier listener; passing null turns dispatch back into log-only. Dispatches
     * that read the field afterwards use the new listener.
     */
    public final void setCallBack(ShareMeetingCallBack callback) {
        LogUtil.debug(logTag, "set callback for  push");
        this.callback = callback;
    }

    /**
     * requestId picks the listener method, data is the raw payload, and reason and event are
     * mostly forwarded as (event, reason, message), with their order swapped relative to this
     * method's parameters. Returns null on every path, including unknown requestIds and a missing
     * listener. Only RemoteException from the listener is caught, except in the 707 branch, so any
     * other exception thrown by a listener leaves this method.
     */
    public Object onShareMeetingCallBack(int requestId, String data, int reason, int event) {
        // Most branches forward this normalized copy; the 707 branch alone parses the raw data
        // instead.
        String message = StringUtil.normalize(data);
        // Logs every call except 93002, which reaches the listener without a log line here.
        switch (requestId) {
            case 93002: {
                break;
            }
            default: {
                LogUtil.log(logTag, "[onShareMeetingCallBack]  event: " + requestId + ", id: " + "" + ", message: " + message + ", state: " + reason + " ,serialNumber: " + event);
                break;
            }
        }
        // Only a warning: execution goes on into the dispatch, where each branch checks the
        // listener again and falls through to the final return null when it is missing.
        if (this.callback == null) {
            LogUtil.log(logTag, "onShareMeetingCallBack found callback is null");
        }
        // Each case checks the listener, calls exactly one listener method and returns null. break
        // is used only for the missing-listener and 707 paths, and both land on the return after
        // the switch. A requestId without a case, such as 90014, does nothing beyond the earlier
        // log line.
        switch (requestId) {

            case 110:
                if (this.callback == null) {
                    break;
                }
                try {
                    // Unlike the other branches, onSendCmd takes the message first and keeps the
                    // native order of reason then event; compare 93010, which reaches
                    // handlerSendCmd with (event, reason, message).
                    this.callback.onSendCmd(message, reason, event);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerSendCmd");
                }
                return null;

            case 707:
                // the raw payload is JSON carrying the conference id, data and router
                try {
                    // Parses data rather than message, so the JSON is read as the native side sent
                    // it. A payload that is not a JSON object makes the constructor throw, which
                    // the catch below absorbs.
                    JSONObject json = new JSONObject(data);
                    // Each key is optional: a missing confId or data becomes an empty string and a
                    // missing router becomes 0. For example {"confId":"c1","router":2} yields
                    // confId "c1", cbData "" and router 2, and the listener gets (event, "c1",
                    // reason, "", 2).
                    String confId = "";
                    if (json.has("confId")) {
                        confId = json.getString("confId");
                    }
                    String cbData = "";
                    if (json.has("data")) {
                        cbData = json.getString("data");
                    }
                    int router = 0;
                    // A router value that cannot be read as an int throws, and the listener is
                    // then never called for this event.
                    if (json.has("router")) {
                        router = json.getInt("router");
                    }
                    if (this.callback != null) {
                        // Argument order here is event, confId, reason, cbData, router, so reason
                        // and event are not adjacent as they are in the other branches.
                        this.callback.handleConfRouterData(event, confId, reason, cbData, router);
                        break;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // Catches Exception, not just RemoteException, so both parse errors and any
                    // exception from handleConfRouterData end here. The trace goes to
                    // printStackTrace rather than LogUtil, and the method still returns null.
                    e.printStackTrace();
                    break;
                }

            case 81111:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.onSetMemberRole(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on onSetMemberRole");
                }
                return null;

            // Same outcome as the other branches with the null check placed inside the try: a
            // missing listener breaks to the final return null, and a RemoteException is logged
            // and null returned.
            case 90000:
                try {
                    if (this.callback == null) {
                        break;
                    }
                    this.callback.onCreateMeeting(event, reason, message);
                    return null;
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on onCreateMeeting");
                    return null;
                }
            case 90001:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.onDeleteMeeting(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on onDeleteMeeting");
                }
                return null;

            case 90002:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.onUpdateMeeting(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on onUpdateMeeting");
                }
                return null;

            case 90003:
                if (this.callback == null) {
                    break;
                }
                try {
                    // For example, a native call with requestId 90003, reason 0 and event 7
                    // becomes onGetMeetingInfo(7, 0, message).
                    this.callback.onGetMeetingInfo(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on onGetMeetingInfo");
                }
                return null;

            // Two request ids share one listener method, and the listener gets no indication of
            // which of 90004 or 92001 produced the call.
            case 90004:
            case 92001:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleGetConferences(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleGetConferences");
                }
                return null;

            case 90005:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleMemberJoin(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleMemberJoin");
                }
                return null;
            case 90006:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleMemberQuit(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleMemberQuit");
                }
                return null;
            case 90007:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleUpdateMember(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleUpdateMember");
                }
                return null;

            case 90008:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleGetMember(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleGetMember");
                }
                return null;

            case 90009:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleGetMemberList(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleGetMemberList");
                }
                return null;

            case 90010:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleInviteMember(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleInviteMember");
                }
                return null;
            case 90011:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleKickMember(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleKickMember");
                }
                return null;

            case 90012:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleMeetingControl(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleMeetingControl");
                }
                return null;

            case 90013:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleMeetingRecorder(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleMeetingRecorder");
                }
                return null;

            case 90015:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleStartPublish(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleStartPublish");
                }
                return null;

            case 90016:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleStopPublish(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleStopPublish");
                }
                return null;

            case 90017:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleStartShare(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleStartShare");
                }
                return null;

            case 90018:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleStopShare(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleStopShare");
                }
                return null;

            case 90019:
                if (this.callback == null) {
                    break;
                }
                try {
                    // Only message and reason are forwarded, in that order; event is dropped.
                    this.callback.handleMeetingNotification(message, reason);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleMeetingNotification");
                }
                return null;

            // Both ids go to one listener method and differ only in the flag computed below.
            case 90020:
            case 90021:
                try {
                    // isSpeaker is true only for 90021: requestId 90021 gives
                    // handleLogicMemberVideo(true, message) and 90020 gives (false, message).
                    // Neither reason nor event is forwarded.
                    boolean isSpeaker = requestId == 90021;
                    if (this.callback == null) {
                        break;
                    }
                    this.callback.handleLogicMemberVideo(isSpeaker, message);
                    return null;
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleLogicMemberVideo");
                    return null;
                }

            case 90022:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleReject(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleReject");
                }
                return null;

            case 90032:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleStartVoice(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleStartVoice");
                }
                return null;

            case 90033:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleStopVoice(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleStopVoice");
                }
                return null;

            case 92000:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleGetHistoryMemberList(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleGetHistoryMemberList");
                }
                return null;
            case 93000:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleGetConfAppSetting(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleGetConfAppSetting");
                }
                return null;

            case 93001:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleConfAppSetting(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleGetConfAppSetting");
                }
                return null;

            case 93002:
                if (this.callback == null) {
                    break;
                }
                try {
                    // This is the one id the first switch left unlogged, and only the message
                    // reaches the listener, without event or reason.
                    this.callback.handleReceiveSpeakingMember(message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handleReceiveSpeakingMember");
                }
                return null;

            case 93003:
                if (this.callback == null) {
                    break;
                }
                try {
                    // 93003 to 93005 each forward (event, reason, message) to their own listener
                    // method and swallow RemoteException after logging it.
                    this.callback.handleGetRoomList(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerGetRoomList");
                }
                return null;

            case 93004:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleRoomRequest(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerGetRoomList");
                }
                return null;

            case 93005:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handleRoomNotify(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerGetRoomList");
                }
                return null;
            // 93006 to 93010 follow the same pattern: a null check, one listener call with (event,
            // reason, message), and RemoteException logged and swallowed.
            case 93006:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handlerUpdateHistoryConf(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerUpdateHistoryConf");
                }
                return null;
            case 93007:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handlerGetAbstractList(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerGetAbstractList");
                }
                return null;
            case 93008:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handlerUpdateAbstract(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerUpdateAbstract");
                }
                return null;
            case 93009:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handlerDeleteAbstractList(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerDeleteAbstractList");
                }
                return null;
            case 93010:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handlerSendCmd(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerSendCmd");
                }
                return null;

            // 100000 and 100001 are the highest ids handled; any larger or unlisted id falls past
            // the switch.
            case 100000:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handlerSummary(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerSummary");
                }
                return null;
            case 100001:
                if (this.callback == null) {
                    break;
                }
                try {
                    this.callback.handlerRecord(event, reason, message);
                } catch (RemoteException e) {
                    LogUtil.printErrStackTrace(logTag, e, "get RemoteException on handlerRecord");
                }
                return null;

        }
        // Reached for an unknown requestId, a missing listener and the 707 branch; the native side
        // gets null here just as it does from every early return.
        return null;
    }

}
