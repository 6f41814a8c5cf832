/*
 * Models a block of chat history: a time string, an int timestamp and a list of Msg items. Each
 * Msg stores one message's fields and, through getItemType, tells a multi-type list adapter which
 * of three item types it is. That choice compares msgType and the sender with the current user's
 * uid, which each Msg reads from the ApplicationEx singleton when it is constructed, so the
 * singleton must be set up before any Msg is created.
 */
package com.dranemex.newtiku.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dranemex.newtiku.ApplicationEx;

import java.util.List;



public class ChatHistoryEntity {

    private String time;
    private int timestamp;
    private List<Msg> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public List<Msg> getList() {
        return list;
    }

    public void setList(List<Msg> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChatHistoryEntity{" +
                "time='" + time + '\'' +
                ", timestamp=" + timestamp +
                ", list=" + list +
                '}';
    }

    /**
     * Implements MultiItemEntity so a com.chad.library adapter can ask each message for its view
     * type; the other members are plain getters and setters.
     */
    public static class Msg implements MultiItemEntity{

        /**
         * Read once per instance when the object is constructed; a Msg created before the current
         * uid changes keeps the uid it saw, so its left or right placement does not follow later
         * changes.
         */
        private final String UID = ApplicationEx.getInstance().getUid();
        private String msgReceiver;
        private String msgId;
        private String msgFileName;
        private String msgDateCreated;
        private String msgType;
        private String msgFileUrl;
        private String msgSender;
        private String msgFileSize;
        private long msgDateCreatedTime;
        private String msgContent;
        private String msgSenderName;


        public String getMsgReceiver() {
            return msgReceiver;
        }

        public void setMsgReceiver(String msgReceiver) {
            this.msgReceiver = msgReceiver;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMsgFileName() {
            return msgFileName;
        }

        public void setMsgFileName(String msgFileName) {
            this.msgFileName = msgFileName;
        }

        public String getMsgDateCreated() {
            return msgDateCreated;
        }

        public void setMsgDateCreated(String msgDateCreated) {
            this.msgDateCreated = msgDateCreated;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getMsgFileUrl() {
            return msgFileUrl;
        }

        public void setMsgFileUrl(String msgFileUrl) {
            this.msgFileUrl = msgFileUrl;
        }

        public String getMsgSender() {
            return msgSender;
        }

        public void setMsgSender(String msgSender) {
            this.msgSender = msgSender;
        }

        public String getMsgFileSize() {
            return msgFileSize;
        }

        public void setMsgFileSize(String msgFileSize) {
            this.msgFileSize = msgFileSize;
        }

        public long getMsgDateCreatedTime() {
            return msgDateCreatedTime;
        }

        public void setMsgDateCreatedTime(long msgDateCreatedTime) {
            this.msgDateCreatedTime = msgDateCreatedTime;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getMsgSenderName() {
            return msgSenderName;
        }

        public void setMsgSenderName(String msgSenderName) {
            this.msgSenderName = msgSenderName;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "msgReceiver='" + msgReceiver + '\'' +
                    ", msgId='" + msgId + '\'' +
                    ", msgFileName='" + msgFileName + '\'' +
                    ", msgDateCreated='" + msgDateCreated + '\'' +
                    ", msgType='" + msgType + '\'' +
                    ", msgFileUrl='" + msgFileUrl + '\'' +
                    ", msgSender='" + msgSender + '\'' +
                    ", msgFileSize='" + msgFileSize + '\'' +
                    ", msgDateCreatedTime=" + msgDateCreatedTime +
                    ", msgContent='" + msgContent + '\'' +
                    ", msgSenderName='" + msgSenderName + '\'' +
                    '}';
        }

        /**
         * These are the only values getItemType returns; an adapter that registers layouts must
         * use the same numbers 0, 1 and 2.
         */
        public static final int OTHERS_LEFT = 0;
        public static final int MINE_RIGHT = 1;
        public static final int NOTICE_CENTER = 2;

        /**
         * Chooses by precedence, notice type first and then ownership. Example: msgType "9" sent
         * by the current user still returns NOTICE_CENTER (2); msgType "1" with msgSender equal to
         * UID returns MINE_RIGHT (1); msgType "1" from anyone else, or with msgSender null,
         * returns OTHERS_LEFT (0). getMsgType() is dereferenced first, so msgType must be set.
         */
        @Override
        public int getItemType() {
            // message type "9" is shown as a centered notice
            if (this.getMsgType().equals("9")){
                return NOTICE_CENTER;
            }else if (UID.equals(msgSender)){
                return MINE_RIGHT;
            }else {
                return OTHERS_LEFT;
            }
        }
    }
}
