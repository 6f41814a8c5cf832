package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 专业列表
 */
public class MajorBean extends BaseBean {
}
