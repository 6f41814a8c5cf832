package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 省市区地址数据
 */
public class AddressInfoBean extends BaseBean {
}
