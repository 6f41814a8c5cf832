package com.dranemex.newtiku.network.bean;

/**
 * 资料文件下载链接的返回
 */
public class DownInfoBean extends BaseBean {
}
