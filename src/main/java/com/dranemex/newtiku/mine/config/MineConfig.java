/*
 * Holds string keys for the personal-center module: agreement consent, menu tab info with its
 * header and content parts, and logging out.
 */
package com.dranemex.newtiku.mine.config;

public class MineConfig {

    public static class KeyConfig {
        public static String KEY_IS_AGREE_AGREEMENT = "key_is_agree_agreement";

        public static String KEY_MENU_TAB_INFO = "key_menu_tab_info";

        public static String KEY_MENU_TAB_INFO_HEADER = "key_menu_tab_info_header";
        public static String KEY_MENU_TAB_INFO_CONTENT = "key_menu_tab_info_content";

        public static String KEY_MENU_LOGIN_OUT = "key_menu_login_out";
    }
}
