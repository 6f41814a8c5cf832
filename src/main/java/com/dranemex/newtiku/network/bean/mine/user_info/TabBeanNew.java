/*
 * Holds one menu entry: its name, two image fields img and thumb, and the address url;
 * Serializable with only getters.
 */
package com.dranemex.newtiku.network.bean.mine.user_info;

import java.io.Serializable;

/**
 * 菜单项：名称、图标和地址
 */
public class TabBeanNew implements Serializable {

    private String name;
    private String img;
    private String thumb;
    private String url;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
