/*
 * Video download data for one section: part_ccinfo describes the section's own video, and list
 * holds one entry per question. Both types carry the same five id and key fields, and ExamCCInfo
 * adds praxis_id. Neither type extends the other, so code handling both must read each type
 * separately.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 一节的视频下载信息: 节视频和各题视频 (getZkbVideoByPartId 的 result).
 */
public class ZkbVideoEntity {

    private PartCCInfo part_ccinfo;
    private List<ExamCCInfo> list;

    public PartCCInfo getPart_ccinfo() {
        return part_ccinfo;
    }

    public List<ExamCCInfo> getList() {
        return list;
    }

    public static class PartCCInfo {

        private String cc_id;
        private String cc_uid;
        /**
         * Kept exactly as parsed; nothing in this class checks or changes it.
         */
        private String cc_key;
        private String check_code;
        private String part_id;

        public String getCc_id() {
            return cc_id;
        }

        public String getCc_uid() {
            return cc_uid;
        }

        public String getCc_key() {
            return cc_key;
        }

        public String getCheck_code() {
            return check_code;
        }

        public String getPart_id() {
            return part_id;
        }
    }

    public static class ExamCCInfo {

        private String cc_id;
        private String cc_uid;
        private String cc_key;
        private String check_code;
        private String part_id;
        /**
         * Only the question entries carry this id; the section entry has part_id alone.
         */
        private String praxis_id;

        public String getCc_id() {
            return cc_id;
        }

        public String getCc_uid() {
            return cc_uid;
        }

        public String getCc_key() {
            return cc_key;
        }

        public String getCheck_code() {
            return check_code;
        }

        public String getPart_id() {
            return part_id;
        }

        public String getPraxis_id() {
            return praxis_id;
        }
    }
}
