/*
 * Carries everything one video playback needs as a single Serializable object, so it can be put
 * into an Intent or a Bundle. It holds the three CC values, a check code, a payer name, the
 * micro-lesson and lesson ids, and a local flag. All members are plain getters and setters with no
 * checks, so any string field may be null.
 */
package com.dranemex.newtiku.module_video.view.cc.view.bean;

import java.io.Serializable;

/**
 * 一节视频的播放参数：CC 的 id/key/uid（服务端加密下发）、校验码、微课 id 和课程 id。
 * local 为 true 时播放的是已下载的本地文件。
 */
public class VideoParams implements Serializable {
    private String cc_id;
    private String cc_key;
    private String cc_uid;
    private String check_code;
    private String payer_name;
    private String wkId;
    private String lesson_id;
    /**
     * Defaults to false, so playback counts as online unless a caller sets this flag.
     */
    private boolean local;

    public String getCc_id() {
        return cc_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public String getCc_key() {
        return cc_key;
    }

    public void setCc_key(String cc_key) {
        this.cc_key = cc_key;
    }

    public String getCc_uid() {
        return cc_uid;
    }

    public void setCc_uid(String cc_uid) {
        this.cc_uid = cc_uid;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public String getPayer_name() {
        return payer_name;
    }

    public void setPayer_name(String payer_name) {
        this.payer_name = payer_name;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
