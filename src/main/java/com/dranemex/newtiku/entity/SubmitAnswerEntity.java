/*
 * Grading result after one answer is submitted, parsed from the response. Only the inner
 * ResultBean is Serializable, so that part can be passed in an Intent or Bundle on its own.
 */
package com.dranemex.newtiku.entity;

import java.io.Serializable;

/**
 * 提交一道题后的判题结果 (submitAnswer / submitIntelligent 的 result).
 */
public class SubmitAnswerEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private String answer;
        private String check;
        private int score;
        private int is_buy;
        /**
         * An int here, while StartPracticeEntity and SignInEntity keep is_demo as a String, so the
         * two cannot be compared directly.
         */
        private int is_demo;
        private int have_video;
        private String text_parsing;

        public String getAnswer() {
            return answer;
        }

        public String getCheck() {
            return check;
        }

        public int getScore() {
            return score;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_demo() {
            return is_demo;
        }

        public int getHave_video() {
            return have_video;
        }

        public String getText_parsing() {
            return text_parsing;
        }
    }
}
