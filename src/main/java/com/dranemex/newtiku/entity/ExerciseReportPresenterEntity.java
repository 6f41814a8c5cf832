/*
 * Nested report for a section's practice: result holds a result id, count, rate, test status and
 * the group id to continue with, plus a list of groups. Each group carries its gid, box_id,
 * is_open flag, status and a list whose entries hold only a log_status int. Every field is
 * read-only through getters.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 节练习报告: 各组题与宝箱 (getPartPraxisIndex 的 result).
 */
public class ExerciseReportPresenterEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int result_id;
        private int count;
        private int rate;
        private int test_status;
        /**
         * A string like ListBean.gid, so the two can be matched with equals.
         */
        private String continue_gid;
        /**
         * No default list is assigned, so getList returns null unless a list was filled in.
         */
        private List<ListBean> list;

        public int getResult_id() {
            return result_id;
        }

        public int getCount() {
            return count;
        }

        public int getRate() {
            return rate;
        }

        public int getTest_status() {
            return test_status;
        }

        public String getContinue_gid() {
            return continue_gid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String gid;
            private String box_id;
            /**
             * An int flag, not a boolean, so callers compare numbers.
             */
            private int is_open;
            private int group_log_status;
            /**
             * Null unless filled; each entry carries only an int log_status.
             */
            private List<PraxisListBean> praxis_list;

            public String getGid() {
                return gid;
            }

            public String getBox_id() {
                return box_id;
            }

            public int getIs_open() {
                return is_open;
            }

            public int getGroup_log_status() {
                return group_log_status;
            }

            public List<PraxisListBean> getPraxis_list() {
                return praxis_list;
            }

            public static class PraxisListBean {

                private int log_status;

                public int getLog_status() {
                    return log_status;
                }
            }
        }
    }
}
