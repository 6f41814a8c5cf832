/*
 * Holds an update check's answer under result: the APK download address, release notes, an
 * is_upgrade flag and the version, all as Strings.
 */
package com.dranemex.newtiku.network.bean.main;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 应用更新信息
 */
public class CheckAppUpdateBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String apk_download;
        private String content;
        private String is_upgrade;
        private String version;

        public String getApk_download() {
            return apk_download;
        }

        public String getContent() {
            return content;
        }

        public String getIs_upgrade() {
            return is_upgrade;
        }

        /**
         * A String, so comparing versions needs parsing; plain string comparison orders "10"
         * before "9".
         */
        public String getVersion() {
            return version;
        }
    }
}
