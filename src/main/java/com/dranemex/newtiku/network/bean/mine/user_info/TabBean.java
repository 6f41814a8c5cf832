package com.dranemex.newtiku.network.bean.mine.user_info;

import java.io.Serializable;

/**
 * 我的页面的一个菜单项
 */
public class TabBean implements Serializable {
}
