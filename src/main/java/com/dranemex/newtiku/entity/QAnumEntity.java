/*
 * Wraps the two question counts for the Q&A tabs inside result.
 */
package com.dranemex.newtiku.entity;

/**
 * 答疑页两个标签的问题数 (api/NewtkQaList 的 result).
 */
public class QAnumEntity {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Both counts are primitive ints, so an absent key reads as 0 rather than null.
     */
    public static class Result {
        /**
         * 我的问题数
         */
        private int ben_num;
        /**
         * 全部问题数
         */
        private int quan_num;

        public int getBen_num() {
            return ben_num;
        }

        public int getQuan_num() {
            return quan_num;
        }
    }
}
