/*
 * Report wrapper: result holds an overall int correct_rate and a list of rows, each a topic_name
 * with an int rate.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 一轮智能刷题的报告 (getIntelligentReport 的 result).
 */
public class IntelligentTestReportEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int correct_rate;
        /**
         * Null unless filled; check it before iterating.
         */
        private List<ListBean> list;

        public int getCorrect_rate() {
            return correct_rate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String topic_name;
            private int rate;

            public String getTopic_name() {
                return topic_name;
            }

            public int getRate() {
                return rate;
            }
        }
    }
}
