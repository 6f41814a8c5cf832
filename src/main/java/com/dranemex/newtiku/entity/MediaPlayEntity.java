/*
 * Holds the play data for one video, as plain string fields. There are no setters or constructor
 * arguments, so the fields are filled only reflectively, for example by a JSON parser matching the
 * snake_case names to response keys.
 */
package com.dranemex.newtiku.entity;

/**
 * 一个视频的播放信息 (newtkPlay 的 result): CC 视频 id、用户 id、key (加密) 与鉴权参数.
 */
public class MediaPlayEntity {

    private String cc_id;
    private String cc_uid;
    private String cc_key;
    private String check_code;
    private String payer_name;

    public String getCc_id() {
        return cc_id;
    }

    public String getCc_uid() {
        return cc_uid;
    }

    public String getCc_key() {
        return cc_key;
    }

    public String getCheck_code() {
        return check_code;
    }

    public String getPayer_name() {
        return payer_name;
    }
}
