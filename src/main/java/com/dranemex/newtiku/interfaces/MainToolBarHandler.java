/*
 * Callback that hands a tab the shared title TextView and the divider View to adjust.
 */
package com.dranemex.newtiku.interfaces;

import android.view.View;
import android.widget.TextView;

/**
 * 老版本首页各标签页: 切换到本页时设置公共标题栏的标题和分割线.
 */
public interface MainToolBarHandler {
    void resetTitleName(TextView title, View divider);
}
