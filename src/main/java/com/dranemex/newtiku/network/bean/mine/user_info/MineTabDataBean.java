package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 我的页面菜单
 */
public class MineTabDataBean extends BaseBean {
}
