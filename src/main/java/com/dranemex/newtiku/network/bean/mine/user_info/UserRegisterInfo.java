package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 注册信息
 */
public class UserRegisterInfo extends BaseBean {
}
