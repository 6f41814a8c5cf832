/*
 * Holds the videos of one schedule as a list placed directly in result, with no wrapper object.
 */
package com.dranemex.newtiku.network.bean.video;

import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.List;

/**
 * 课表内视频列表
 */
public class LessonListBean extends BaseBean {

    private List<CCVideoDownFileBean> result;

    public List<CCVideoDownFileBean> getResult() {
        return result;
    }
}
