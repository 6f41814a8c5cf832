/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * One chat message: type, sender, receiver (the room), body and state.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageBody;

public class ECMessage {
    public enum Type { TXT, VOICE, IMAGE, FILE, CALL }

    public enum MessageStatus { SENDING, SUCCESS, FAILED, RECEIVE }

    public enum Direction { SEND, RECEIVE }

    private final Type type;
    private String msgId;
    private String from;
    private String to;
    private String nickName;
    private String sessionId;
    private String userData;
    private long msgTime;
    private ECMessageBody body;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private Direction direction = Direction.SEND;
    private boolean notify;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /** The sender (the app reads it under this name). */
    public String getForm() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /** True for a message that should not raise a notification. */
    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isMultimediaBody() {
        return body instanceof ECFileMessageBody;
    }

    /** The message as the room's other members receive it. */
    ECMessage copyForReceiver() {
        ECMessage copy = new ECMessage(type);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.nickName = nickName;
        copy.sessionId = to;
        copy.userData = userData;
        copy.msgTime = msgTime;
        copy.body = body != null ? body.copy() : null;
        copy.msgStatus = MessageStatus.RECEIVE;
        copy.direction = Direction.RECEIVE;
        return copy;
    }

    @Override
    public String toString() {
        return "ECMessage{type=" + type + ", msgId='" + msgId + "', from='" + from + "', to='" + to
                + "', status=" + msgStatus + ", body=" + body + "}";
    }
}
