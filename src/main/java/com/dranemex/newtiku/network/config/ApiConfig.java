/*
 * Holds the server endpoints for three environments and the domain keys that RetrofitUrlManager
 * maps to base URLs at runtime. The two setters point the shared "other" key at either the upload
 * host or the edu host. getH5Host and getH5Domain derive their strings from the current value of
 * ApiUrl.BASE_URL: the first trims a trailing slash, and the second builds on it by also dropping
 * the scheme, any path and any port.
 */
package com.dranemex.newtiku.network.config;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class ApiConfig {
    public static class RuntimeEnv {
        /**
         * 正式：OFFICIAL 预发布：PRE_RELEASE 线下：OFFLINE
         */

        public static final int OFFICIAL = 0;
        public static final int PRE_RELEASE = 1;
        public static final int OFFLINE = 2;

        /**
         * Selects OFFICIAL. Because it is a compile-time constant, code that reads it is fixed at
         * build time.
         */
        public static final int TYPE = OFFICIAL;
    }

    /**
     * These values are lookup keys registered with RetrofitUrlManager, not URLs themselves.
     */
    public static class ApiName {
        public static final String BASE_URL = "base_url";
        public static final String BASE_URL_EDU_NAME = "base_url_edu_name";
        public static final String BASE_URL_OTHER = "base_url_other";
        public static final String BASE_URL_PASSPORT_NAME = "base_url_passport_name";
    }

    /**
     * 正式包环境
     */
    public static class ApiUrl {
        public static final String DAN_MU = "ws://ws.edu.siteone.example:7272";
        /**
         * Not final, unlike its neighbours, so getH5Host and getH5Domain see whatever value it
         * holds when they are called.
         */
        public static String BASE_URL = "https://m.sitetwo.example/";
        public static final String BASE_EDU_URL = "https://edu.siteone.example/";
        public static final String BASE_PASS_PORT = "https://passport.siteone.example/";

        public static final String BASE_UPLOAD = "https://f.siteone.example/";
    }

    public static void setApiUpload() {
        // Both setters write the same key, so whichever was called last decides where requests
        // tagged with that key are sent.
        RetrofitUrlManager.getInstance().putDomain(ApiName.BASE_URL_OTHER, ApiUrl.BASE_UPLOAD);
    }

    public static void setApiEdu() {
        RetrofitUrlManager.getInstance().putDomain(ApiName.BASE_URL_OTHER, ApiUrl.BASE_EDU_URL);
    }

    /**
     * Get H5 Host URL (remove trailing slash if exists)
     *
     * @return host URL without trailing slash
     */
    public static String getH5Host() {
        String host = ApiUrl.BASE_URL;
        if (host == null) {
            return "";
        }
        // Remove trailing slash if exists
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /**
     * Get H5 Host domain (without protocol and port)
     *
     * @return host domain
     */
    public static String getH5Domain() {
        String host = getH5Host();
        if (host == null) {
            return "";
        }
        // Remove protocol (http:// or https://)
        String domain = host.replaceFirst("^https?://", "");
        // Remove path part (/xxx/xxx)
        int pathIndex = domain.indexOf("/");
        if (pathIndex >= 0) {
            domain = domain.substring(0, pathIndex);
        }
        // Remove port part (:8080)
        int portIndex = domain.indexOf(":");
        if (portIndex >= 0) {
            domain = domain.substring(0, portIndex);
        }
        return domain;
    }

    /**
     * 预发布外网环境
     */
    public static class ApiUrl_Yu_Fa_Bu {
        public static final String BASE_URL_WX_NAME = "https://api.weixin.qq.com/";
        public static final String BASE_URL = "https://openwww.siteone.example/";
        public static final String BASE_PASS_PORT = "https://passport.siteone.example/";
        public static final String BASE_EDU_URL = "http://edu.siteone.example/";

        public static final String BASE_UPLOAD = "https://f.siteone.example/";
    }

    /**
     * 线下环境
     */
    public static class ApiUrl_Xian_Xia {
        public static final String BASE_URL_WX_NAME = "https://api.weixin.qq.com/";
        public static final String BASE_URL = "http://testopenm.sitetwo.example/";
        public static final String BASE_PASS_PORT = "http://testpassport.siteone.example/";
        public static final String BASE_EDU_URL = "http://testedu.siteone.example/";

        public static final String BASE_UPLOAD = "https://f.siteone.example/";
    }
}
