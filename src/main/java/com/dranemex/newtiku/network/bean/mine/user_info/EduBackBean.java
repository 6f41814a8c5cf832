package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 学历背景列表
 */
public class EduBackBean extends BaseBean {
}
