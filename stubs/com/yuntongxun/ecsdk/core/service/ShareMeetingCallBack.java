/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers (ShareMeetingCallBackHandler): the receiver of
 * share-meeting events, one method per event; each takes the event, its reason code and the
 * message text.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

public interface ShareMeetingCallBack {
    void handleConfAppSetting(int event, int reason, String message) throws RemoteException;

    void handleGetConfAppSetting(int event, int reason, String message) throws RemoteException;

    void handleGetConferences(int event, int reason, String message) throws RemoteException;

    void handleGetHistoryMemberList(int event, int reason, String message) throws RemoteException;

    void handleGetMember(int event, int reason, String message) throws RemoteException;

    void handleGetMemberList(int event, int reason, String message) throws RemoteException;

    void handleGetRoomList(int event, int reason, String message) throws RemoteException;

    void handleInviteMember(int event, int reason, String message) throws RemoteException;

    void handleKickMember(int event, int reason, String message) throws RemoteException;

    void handleMeetingControl(int event, int reason, String message) throws RemoteException;

    void handleMeetingRecorder(int event, int reason, String message) throws RemoteException;

    void handleMemberJoin(int event, int reason, String message) throws RemoteException;

    void handleMemberQuit(int event, int reason, String message) throws RemoteException;

    void handleReject(int event, int reason, String message) throws RemoteException;

    void handleRoomNotify(int event, int reason, String message) throws RemoteException;

    void handleRoomRequest(int event, int reason, String message) throws RemoteException;

    void handleStartPublish(int event, int reason, String message) throws RemoteException;

    void handleStartShare(int event, int reason, String message) throws RemoteException;

    void handleStartVoice(int event, int reason, String message) throws RemoteException;

    void handleStopPublish(int event, int reason, String message) throws RemoteException;

    void handleStopShare(int event, int reason, String message) throws RemoteException;

    void handleStopVoice(int event, int reason, String message) throws RemoteException;

    void handleUpdateMember(int event, int reason, String message) throws RemoteException;

    void handlerDeleteAbstractList(int event, int reason, String message) throws RemoteException;

    void handlerGetAbstractList(int event, int reason, String message) throws RemoteException;

    void handlerRecord(int event, int reason, String message) throws RemoteException;

    void handlerSendCmd(int event, int reason, String message) throws RemoteException;

    void handlerSummary(int event, int reason, String message) throws RemoteException;

    void handlerUpdateAbstract(int event, int reason, String message) throws RemoteException;

    void handlerUpdateHistoryConf(int event, int reason, String message) throws RemoteException;

    void onCreateMeeting(int event, int reason, String message) throws RemoteException;

    void onDeleteMeeting(int event, int reason, String message) throws RemoteException;

    void onGetMeetingInfo(int event, int reason, String message) throws RemoteException;

    void onSetMemberRole(int event, int reason, String message) throws RemoteException;

    void onUpdateMeeting(int event, int reason, String message) throws RemoteException;

    void onSendCmd(String message, int reason, int event) throws RemoteException;

    void handleConfRouterData(int event, String confId, int reason, String data, int router) throws RemoteException;

    void handleMeetingNotification(String message, int reason) throws RemoteException;

    void handleLogicMemberVideo(boolean isSpeaker, String message) throws RemoteException;

    void handleReceiveSpeakingMember(String message) throws RemoteException;
}
