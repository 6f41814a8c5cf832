/*
 * Collects string keys as public static constants, so code that writes a value under a key and
 * code that reads it back share one spelling. Every value is lowercase, and a side that uses a
 * different constant would look up a different key.
 */
package com.dranemex.newtiku.constants;

public class Param {
   /**
    * STRING, BOOLEAN, INTEGER and PARCELABLE hold the names of value kinds rather than field
    * names.
    */
   public static final String STRING = "string";
   public static final String BOOLEAN = "boolean";
   public static final String INTEGER = "integer";
   public static final String PARCELABLE = "parcelable";
   public static final String NAME = "name";
   public static final String PART_ID = "part_id";
   public static final String USERNAME = "username";
   /**
    * SUBJE_ID and SUBJECT_ID both hold "subject_id", so either constant reads and writes the same
    * key.
    */
   public static final String SUBJE_ID = "subject_id";
   public static final String VIDEO_ID = "video_id";
   public static final String ID = "id";
   public static final String LIMIT = "limit";
   public static final String TASK_ID = "task_id";
   public static final String RESULT_ID = "result_id";
   public static final String PAGE = "page";
   public static final String PRAXIS_ID = "praxis_id";
   public static final String SUB_ID = "sub_id";
   public static final String SUBJECT_ID = "subject_id";
   public static final String SUBJECT_NAME = "subject_name";
   public static final String TYPE = "type";
   public static final String ACT_TYPE = "act_type";
   public static final String EXAM_ID = "exam_id";
   public static final String DISTRICT_TYPE = "district_type";
   public static final String TITLE = "title";
   public static final String GID = "gid";
   public static final String TIME = "time";
   public static final String GROUPCHAT_ID = "groupchat_id";
   public static final String FRAGMENT_TYPE = "fragment_type";
   public static final String CITY = "city";
   public static final String PROVINCE = "province";
   public static final String TID = "tid";
   public static final String RL_GROUPID = "rl_groupid";
}
