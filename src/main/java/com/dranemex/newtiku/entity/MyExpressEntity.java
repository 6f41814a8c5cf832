/*
 * Lists the user's shipments. Each entry keeps its item name, image, quantity, express fields,
 * tracking number and mail status as strings exactly as received, with getters only.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 我的快递 (api/newtkMyExpress).
 */
public class MyExpressEntity {
    /**
     * Here result is a JSON array rather than an object, so the top level maps straight to a List;
     * it is null if the key is absent.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String img;
        private String num;
        private String express;
        private String express_name;
        /**
         * Keeping the tracking number and count as strings preserves any leading zeros that a
         * number type would drop.
         */
        private String track_num;
        private String mail_status;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public String getExpress() {
            return express;
        }

        public String getExpress_name() {
            return express_name;
        }

        public String getTrack_num() {
            return track_num;
        }

        public String getMail_status() {
            return mail_status;
        }
    }
}
