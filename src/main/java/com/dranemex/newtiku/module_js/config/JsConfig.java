package com.dranemex.newtiku.module_js.config;

/**
 * @描述: js模块配置类
 */
public class JsConfig {

    /**
     * js配置类
     */
    public static class WebUserAgent{

        /**
         * 自定义webView UserAgent
         */
        public static String USER_AGENT_ONE = " osazlxs_2 ";
    }

    /**
     * 本地数据keyConfig类
     */
    public static class KeyConfig{

        /**
         * Z_JS消息的存储key
         */
        public static final String KEY_JS_MSG_DATA = "key_js_msg_data";
    }
}
