package com.dranemex.newtiku.network.bean;

/**
 * 签到与签到状态的返回
 */
public class SignBean extends BaseBean {
}
