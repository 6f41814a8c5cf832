/*
 * Wraps the response to re-answering one question. errNo and msg come from the call itself, and
 * Result carries the answer, the check value, is_buy, have_video and the text parsing. Only Result
 * implements Serializable, so it alone can be written with Java serialization, for example into a
 * Bundle.
 */
package com.dranemex.newtiku.entity;

import java.io.Serializable;

/**
 * 错题重做一道后的判题结果 (onePraxisCheckInfo).
 */
public class OneWrongEntity {

    private int errNo;
    private String msg;
    private Result result;

    public int getErrNo() {
        return errNo;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String answer;
        private String check;
        private int is_buy;
        private int have_video;
        private String text_parsing;

        public String getAnswer() {
            return answer;
        }

        public String getCheck() {
            return check;
        }

        public int getIs_buy() {
            return is_buy;
        }

        /**
         * This is the only setter in the type, letting is_buy be changed on the client after
         * parsing without re-requesting.
         */
        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public int getHave_video() {
            return have_video;
        }

        public String getText_parsing() {
            return text_parsing;
        }
    }
}
