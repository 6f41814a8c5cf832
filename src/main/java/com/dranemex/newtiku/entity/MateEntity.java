/*
 * List of mates together with the viewer's user_role_id and an out_msg string. Each Mate carries
 * uid, name, avatar, position, an int no_sign flag, create_time as a string, an int correct_rate
 * and string totals. Every field is read through getters only.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 考友列表 (getStudentsCase 返回的 result). user_role_id: "0" 群创建者, "1" 管理员, 其他为成员.
 */
public class MateEntity {
    private List<Mate> list;
    /**
     * A string, so compare with "0".equals or "1".equals.
     */
    private String user_role_id;
    private String out_msg;

    public List<Mate> getList() {
        return list;
    }

    public String getUser_role_id() {
        return user_role_id;
    }

    public String getOut_msg() {
        return out_msg;
    }

    /**
     * 一位考友. no_sign 为 1 表示今日未打卡; create_time 为秒级时间戳.
     */
    public static class Mate {
        private String uid;
        private String username;
        private String avatar;
        private String position;
        private int no_sign;
        /**
         * Parse to long and multiply by 1000 for milliseconds; "12" becomes 12000.
         */
        private String create_time;
        /**
         * correct_rate is an int while all_correct_rate is a string; they need parsing before they
         * can be compared.
         */
        private int correct_rate;
        private String all_sign;
        private String active;
        private String all_correct_rate;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPosition() {
            return position;
        }

        public int getNo_sign() {
            return no_sign;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getCorrect_rate() {
            return correct_rate;
        }

        public String getAll_sign() {
            return all_sign;
        }

        public String getActive() {
            return active;
        }

        public String getAll_correct_rate() {
            return all_correct_rate;
        }
    }
}
