/*
 * Gson-mapped bottom-tab entry: server keys fill the public annotated fields, while index and
 * showSwitch live in private fields with accessors.
 */
package com.dranemex.newtiku.network.bean.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BottomBean implements Serializable {
    /**
     * agency_id : 1
     * app_id : 2
     * name : 消息
     * thumb : app_message
     * red_thumb : app_message_red
     * path : message
     * app_type : 1
     * type : 1
     */

    private Integer index;
    private boolean showSwitch;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    @SerializedName("agency_id")
    public Integer agencyId;
    @SerializedName("app_id")
    public Integer appId;
    @SerializedName("name")
    public String name;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("red_thumb")
    public String redThumb;
    @SerializedName("path")
    public String path;
    /**
     * app_type keeps the JSON key's underscore as its field name, unlike the camel-cased agencyId
     * and appId; Integer fields read null when a key is absent.
     */
    @SerializedName("app_type")
    public Integer app_type;
    @SerializedName("type")
    public Integer type;
    @SerializedName("baseUrl")
    public String baseUrl;
    @SerializedName("urlParams")
    public String urlParams;
}
