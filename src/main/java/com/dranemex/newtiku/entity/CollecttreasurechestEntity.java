/*
 * Wrapper with one int score under result; the class has no setters, so nothing in it writes the
 * score.
 */
package com.dranemex.newtiku.entity;

/**
 * 打开宝箱得到的分数 (insert_tk_score 的 result).
 */
public class CollecttreasurechestEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int score;

        public int getScore() {
            return score;
        }
    }
}
