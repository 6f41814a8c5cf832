/*
 * Holds a response envelope with an error number, an execution time and one ResultBean. ResultBean
 * carries a long set of descriptive fields together with ranks, rates and scores. Every accessor
 * reads or writes one field directly with no validation or derivation, so unset Strings read as
 * null and unset ints as 0. Callers must check result and any String field for null before using
 * them.
 */
package com.dranemex.newtiku.entity;

public class HomeEntity {

    private int errNo;
    /**
     * Stays null until setResult is called, so calling getResult().getX() on an unfilled envelope
     * throws NullPointerException.
     */
    private ResultBean result;
    private int exeTime;

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getExeTime() {
        return exeTime;
    }

    public void setExeTime(int exeTime) {
        this.exeTime = exeTime;
    }

    /**
     * Mixes String and int fields. Values such as most_num, group_score, total_score, colock_num,
     * listen_num and praxis_num are Strings, while prediction_socre, correct_rate and the ranks
     * are ints. Numeric work on the String ones needs a parse, which throws on null or non-numeric
     * text.
     */
    public static class ResultBean {

        /**
         * Every id here, including subject_id, create_uid, rl_groupid, province_id, city_id, gid
         * and exam_id, is a String, so comparisons must use equals rather than ==.
         */
        private String id;
        private String name;
        private String username;
        private String subject_id;
        private String create_uid;
        private String rl_groupid;
        private String province_id;
        private String city_id;
        private String status;
        private String most_num;
        private String goal;
        private String rule;
        private String slogan;
        private String declared;
        /**
         * create_time and update_time are plain Strings. Nothing here parses them or checks that
         * one comes after the other.
         */
        private String create_time;
        private String update_time;
        private String type;
        private String rl_type;
        private String group_score;
        private String status_type;
        private String subject_name;
        private String total_score;
        private String gid;
        private String exam_id;
        private String colock_num;
        private String listen_num;
        private String praxis_num;
        private int prediction_socre;
        /**
         * An int set only through setCorrect_rate. This class does not compute it from any other
         * field.
         */
        private int correct_rate;
        /**
         * team_rank, sign_rank, jf_rank and jf_team_rank are ints that default to 0 when never
         * set, a value that cannot be told apart from an explicit 0.
         */
        private int team_rank;
        /**
         * sign_times is a String, while sign_rank beside it is an int.
         */
        private String sign_times;
        private int sign_rank;
        /**
         * is_userinfo and is_evaluate are ints, unlike the String status and status_type fields,
         * so they compare as numbers.
         */
        private int is_userinfo;
        private int is_evaluate;
        /**
         * out_msg is kept as the text it was given and may be null.
         */
        private String out_msg;
        private int jf_rank;
        private int jf_team_rank;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getCreate_uid() {
            return create_uid;
        }

        public void setCreate_uid(String create_uid) {
            this.create_uid = create_uid;
        }

        public String getRl_groupid() {
            return rl_groupid;
        }

        public void setRl_groupid(String rl_groupid) {
            this.rl_groupid = rl_groupid;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMost_num() {
            return most_num;
        }

        public void setMost_num(String most_num) {
            this.most_num = most_num;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getDeclared() {
            return declared;
        }

        public void setDeclared(String declared) {
            this.declared = declared;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRl_type() {
            return rl_type;
        }

        public void setRl_type(String rl_type) {
            this.rl_type = rl_type;
        }

        public String getGroup_score() {
            return group_score;
        }

        public void setGroup_score(String group_score) {
            this.group_score = group_score;
        }

        public String getStatus_type() {
            return status_type;
        }

        public void setStatus_type(String status_type) {
            this.status_type = status_type;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getExam_id() {
            return exam_id;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }

        public String getColock_num() {
            return colock_num;
        }

        public void setColock_num(String colock_num) {
            this.colock_num = colock_num;
        }

        public String getListen_num() {
            return listen_num;
        }

        public void setListen_num(String listen_num) {
            this.listen_num = listen_num;
        }

        public String getPraxis_num() {
            return praxis_num;
        }

        public void setPraxis_num(String praxis_num) {
            this.praxis_num = praxis_num;
        }

        public int getPrediction_socre() {
            return prediction_socre;
        }

        public void setPrediction_socre(int prediction_socre) {
            this.prediction_socre = prediction_socre;
        }

        public int getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(int correct_rate) {
            this.correct_rate = correct_rate;
        }

        public int getTeam_rank() {
            return team_rank;
        }

        public void setTeam_rank(int team_rank) {
            this.team_rank = team_rank;
        }

        public String getSign_times() {
            return sign_times;
        }

        public void setSign_times(String sign_times) {
            this.sign_times = sign_times;
        }

        public int getSign_rank() {
            return sign_rank;
        }

        public void setSign_rank(int sign_rank) {
            this.sign_rank = sign_rank;
        }

        public int getIs_userinfo() {
            return is_userinfo;
        }

        public void setIs_userinfo(int is_userinfo) {
            this.is_userinfo = is_userinfo;
        }

        public int getIs_evaluate() {
            return is_evaluate;
        }

        public void setIs_evaluate(int is_evaluate) {
            this.is_evaluate = is_evaluate;
        }

        public String getOut_msg() {
            return out_msg;
        }

        public void setOut_msg(String out_msg) {
            this.out_msg = out_msg;
        }

        public int getJf_rank() {
            return jf_rank;
        }

        public void setJf_rank(int jf_rank) {
            this.jf_rank = jf_rank;
        }

        public int getJf_team_rank() {
            return jf_team_rank;
        }

        public void setJf_team_rank(int jf_team_rank) {
            this.jf_team_rank = jf_team_rank;
        }
    }
}
