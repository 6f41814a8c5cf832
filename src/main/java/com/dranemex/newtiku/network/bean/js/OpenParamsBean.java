/*
 * Carries the parameters for opening a page: an address, a category, playback parameters and a
 * free-form extra string. Every field has a setter and the class is Serializable, so code can
 * build one locally and pass it on whole.
 */
package com.dranemex.newtiku.network.bean.js;

import java.io.Serializable;

/**
 * 打开页面的参数：网页地址、分类、播放参数和其他附加参数
 */
public class OpenParamsBean implements Serializable {

    private String url;
    private String category_id;
    private String play_params;
    private String other;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getPlay_params() {
        return play_params;
    }

    public void setPlay_params(String play_params) {
        this.play_params = play_params;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
