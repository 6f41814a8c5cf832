/*
 * Holds the fields of a login or logout message from the live-room chat socket: type, uid,
 * from_type, live_id and a student count. It has setters only, and every field stays null or 0
 * until its setter runs.
 */
package com.dranemex.newtiku.ccvideo.live;

/**
 * 直播间聊天 socket 的进出消息 (type 为 login / logout).
 */
public class LiveLoginInfoEntity {

    private String type;
    private String uid;
    private String from_type;
    private String live_id;
    private int student_num;

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setStudent_num(int student_num) {
        this.student_num = student_num;
    }
}
