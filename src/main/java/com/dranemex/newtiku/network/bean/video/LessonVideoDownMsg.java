package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 视频下载参数
 */
public class LessonVideoDownMsg extends BaseBean {
}
