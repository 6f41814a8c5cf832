/*
 * Shared constants: local storage keys, share-channel codes and the user-agreement address.
 */
package com.dranemex.newtiku.library_base.config;

/**
 * 公共配置：本地存储的键、分享渠道和协议地址
 */
public class BaseConfig {

    public static class KeyConfig {

        /**
         * Holds the user entity as JSON, written and read by BaseViewModel.saveUserInfo and
         * getUserInfo.
         */
        public static final String KEY_USER_INFO = "key_user_info";//用户信息
        public static final String KEY_SUB_ID = "key_sub_id";//科目id
        public static final String KEY_MAIN_APP_UPDATE_DIALOG_SHOW_TIME = "key_main_app_update_dialog_show_time";//更新弹窗上次显示时间
        public static final String KEY_MAIN_USER_ACCOUNT_DESTROY_TIME = "key_main_user_account_destroy_time";//注销申请时间（后接uid）

        //分享渠道
        public static final int KEY_SHARE_WX = 1;
        public static final int KEY_SHARE_WX_PYQ = 2;
        public static final int KEY_SHARE_QQ = 3;
        public static final int KEY_SHARE_WB = 4;

        public static final String YONG_HU_XIE_YI = "https://accounts.example/wap-fuwu.html";//用户协议
    }
}
