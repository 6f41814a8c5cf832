package com.dranemex.newtiku.util.http;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结果回调; 返回 true 表示已自行处理 (不再显示到 ImageView).
 */
public interface LoaderListener {
    boolean success(Drawable drawable);

    boolean error(Exception e);
}
