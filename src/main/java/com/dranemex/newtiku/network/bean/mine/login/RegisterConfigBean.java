package com.dranemex.newtiku.network.bean.mine.login;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 注册任务和积分信息
 */
public class RegisterConfigBean extends BaseBean {
}
