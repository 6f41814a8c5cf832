/*
 * Groups string constants in two nested holders: KeyConfig holds keys named for menu data, fname,
 * subject-choice data, the subject-choice scope and payment success, cancel and error results, and
 * DataConfig holds the WeChat app id.
 */
package com.dranemex.newtiku.main.config;

public class MainConfig{

    public static class KeyConfig {

        public static String KEY_MAIN_MENU_DATA = "key_main_menu_data";//风格数据

        public static String KEY_MAIN_FNAME = "key_main_fname";
        public static String KEY_MAIN_CHOOSE_SUBJECT_DATA = "key_main_choose_subject_data";//考试科目数据

        public static final String KEY_MAIN_CHOOSE_SUBJECT = "key_main_choose_subject";//选择考试范围

        public static String KEY_MAIN_PAY_SUCCESS = "key_main_pay_success";//支付成功
        public static String KEY_MAIN_PAY_CANCEL = "key_main_pay_cancel";//支付取消
        public static String KEY_MAIN_PAY_ERROR = "key_main_pay_error";//支付错误
    }

    public static class DataConfig {
        public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信appid
    }
}
