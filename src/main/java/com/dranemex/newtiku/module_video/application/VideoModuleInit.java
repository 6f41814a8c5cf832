/*
 * Startup hook for the video module: the early phase writes a start log line and an end log line
 * with nothing between them, and both phases return false without using the application.
 */
package com.dranemex.newtiku.module_video.application;

import com.dranemex.newtiku.MyApplication;
import com.dranemex.newtiku.common.IModuleInit;
import com.dranemex.newtiku.network.util.LogUtil;

/**
 * @描述: video模块对外初始化入口
 */
public class VideoModuleInit implements IModuleInit {

    /**
     * 高优先级初始化
     *
     * @param application MyApplication
     * @return boolean
     */
    @Override
    public boolean onInitAhead(MyApplication application) {
        LogUtil.v("Video初始化开始 -- onInitAhead");


        LogUtil.v("Video组件初始化完成 -- onInitAhead");
        return false;
    }

    /**
     * 低优先级初始化
     *
     * @param application MyApplication
     * @return boolean
     */
    @Override
    public boolean onInitLow(MyApplication application) {
        return false;
    }
}
