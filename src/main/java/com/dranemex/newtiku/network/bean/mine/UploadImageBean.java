/*
 * Returns an uploaded image's address as a top-level url field, not under result.
 */
package com.dranemex.newtiku.network.bean.mine;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 上传图片的返回：图片地址
 */
public class UploadImageBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
