/*
 * Turns the online-user avatar array from a live-room socket message into a list of strings and
 * leaves out blank entries; a null array gives an empty, mutable list.
 */
package com.dranemex.newtiku.ccvideo.live;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间 socket 消息的解析.
 */
public class LiveInfoJson {

    /**
     * 在线用户头像地址列表 (live_uidimage); 没有时为空列表.
     */
    public static List<String> getAvatarData(JSONArray array) {
        List<String> avatars = new ArrayList<>();
        if (array == null) {
            return avatars;
        }
        for (int i = 0; i < array.length(); i++) {
            // Each element is read as text, and elements that give an empty string are skipped, so
            // the list can be shorter than the array.
            String avatar = array.optString(i);
            if (avatar != null && !avatar.isEmpty()) {
                avatars.add(avatar);
            }
        }
        return avatars;
    }
}
