package com.dranemex.newtiku.network.bean.live;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 直播播放信息
 */
public class LiveInfoBean extends BaseBean {
}
