package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 课表内视频列表
 */
public class LessonListBean extends BaseBean {
}
