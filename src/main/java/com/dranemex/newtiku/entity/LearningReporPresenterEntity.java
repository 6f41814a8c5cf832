/*
 * Nested report: result has chapter_list, each chapter has a name and part_list, and each part has
 * a name and an int rate. A loop over chapters and then parts reaches every rate.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 学习报告: 各章各节的正确率 (getLearnReport 的 result).
 */
public class LearningReporPresenterEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Null unless filled, like part_list below.
         */
        private List<ChapterListBean> chapter_list;

        public List<ChapterListBean> getChapter_list() {
            return chapter_list;
        }

        public static class ChapterListBean {

            private String chapter_name;
            private List<PartListBean> part_list;

            public String getChapter_name() {
                return chapter_name;
            }

            public List<PartListBean> getPart_list() {
                return part_list;
            }

            public static class PartListBean {

                private String part_name;
                /**
                 * An int, so it can be shown or compared without parsing.
                 */
                private int rate;

                public String getPart_name() {
                    return part_name;
                }

                public int getRate() {
                    return rate;
                }
            }
        }
    }
}
