package com.dranemex.newtiku.network.bean.mine.login;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 关注列表
 */
public class AttentionListBean extends BaseBean {
}
