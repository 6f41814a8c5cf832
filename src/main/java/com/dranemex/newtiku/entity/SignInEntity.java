/*
 * Parsed shape of the study check-in list: result holds the chapters, each chapter holds its
 * sections, and a separate user block carries the purchase flag and the header image. All classes
 * have private fields with getters only and no setters or constructors. They are therefore filled
 * by reflective field mapping when the response is parsed, so field names must match the data keys
 * exactly, underscores included.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 系统学习 (打卡) 列表: 章 -> 节, 以及头部图片 (getNewPartListForApp 的 result).
 */
public class SignInEntity {

    /**
     * Stays null if the parsed data has no result entry, so check it before walking the chapters.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ChapterBean> chapter;
        private UserinfoBean userinfo;

        public List<ChapterBean> getChapter() {
            return chapter;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class ChapterBean {

            private String chapter_name;
            /**
             * Kept as a String at both chapter and section level, so comparisons use string
             * equality, not numbers.
             */
            private String type;
            private List<PartListBean> part_list;

            public String getChapter_name() {
                return chapter_name;
            }

            public String getType() {
                return type;
            }

            public List<PartListBean> getPart_list() {
                return part_list;
            }

            public static class PartListBean {

                private String id;
                private String part_name;
                private String type;
                /**
                 * A String here, while the same name is an int in SubmitAnswerEntity; the parsed
                 * value must fit whichever Java type the target field declares.
                 */
                private String is_demo;
                private int video;
                private int rate;
                private int biaozhun;
                private int end_rate;
                private int score;
                private String nddj;
                private String ygcd;
                /**
                 * result_id is an int but the two related ids below are Strings, so code relating
                 * them has to convert one side.
                 */
                private int result_id;
                private String doing_result_id;
                private String old_result_id;

                public String getId() {
                    return id;
                }

                public String getPart_name() {
                    return part_name;
                }

                public String getType() {
                    return type;
                }

                public String getIs_demo() {
                    return is_demo;
                }

                public int getVideo() {
                    return video;
                }

                public int getRate() {
                    return rate;
                }

                public int getBiaozhun() {
                    return biaozhun;
                }

                public int getEnd_rate() {
                    return end_rate;
                }

                public int getScore() {
                    return score;
                }

                public String getNddj() {
                    return nddj;
                }

                public String getYgcd() {
                    return ygcd;
                }

                public int getResult_id() {
                    return result_id;
                }

                public String getDoing_result_id() {
                    return doing_result_id;
                }

                public String getOld_result_id() {
                    return old_result_id;
                }
            }
        }

        public static class UserinfoBean {

            /**
             * An int flag; when it is absent from the data it stays 0.
             */
            private int is_buy;
            private String thumb;
            private String thumb_url;

            public int getIs_buy() {
                return is_buy;
            }

            public String getThumb() {
                return thumb;
            }

            public String getThumb_url() {
                return thumb_url;
            }
        }
    }
}
