/*
 * Gson-mapped child entry with an Integer fid and a nickname; a missing fid stays null rather than
 * 0.
 */
package com.dranemex.newtiku.network.bean.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildBean implements Serializable {
    /**
     * fid : 1
     * nickname : 建设工程
     */

    @SerializedName("fid")
    public Integer fid;
    @SerializedName("nickname")
    public String nickname;
}
