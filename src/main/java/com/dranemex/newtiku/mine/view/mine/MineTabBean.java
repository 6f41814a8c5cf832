/*
 * Immutable value for one menu entry: the constructor sets icon, name and url once, and only
 * getters are exposed.
 */
package com.dranemex.newtiku.mine.view.mine;

/**
 * “我的”页的一个菜单入口：图标地址、名称、点击后打开的网页地址
 */
public class MineTabBean {

    private String icon;
    private String name;
    private String url;

    public MineTabBean(String icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
