package com.dranemex.newtiku.network.bean;

/**
 * 接口地址是否需要更新的返回
 */
public class UpDateBaseUrlBean extends BaseBean {
}
