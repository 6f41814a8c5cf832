package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 课程的课表列表
 */
public class LessonVideoListBean extends BaseBean {
}
