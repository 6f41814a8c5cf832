/*
 * Integer codes that name RxBus messages, so that senders and receivers agree on which event is
 * meant.
 */
package com.dranemex.newtiku.common;

public class RxBusConfig {
    /**
     * Receivers match on the int value alone, so any new code has to differ from those already in
     * use.
     */
    public static final int CHOOSE_SUBJECT_ID = 1000;
    public static final int FIRST_WEB_LOAD_SUCCESS = 1001;
    public static final int KEY_TAB_ONE = 1002;
    public static final int CHOOSE_SUBJECT = 1003;
    public static final int CHOOSE_SUBJECT_NO_CHOOSE = 1004;
    public static final int KEY_TAB_ZERO= 1005;
    public static final int PAY_SUCCESS= 1006;
    public static final int REFRESH_USER_INFO= 1007;
    public static final int EDI_USER_INFO= 1008;
    public static final int QA_REFRESH= 1009;
    public static final int GO_BACK = 1010;
    public static final int LOGIN_OUT = 1011;
    public static final int RESTART_LOGIN = 1012;
    public static final int KEY_TAB_TWO = 1013;
    public static final int KEY_TAB_THREE = 1014;
    public static final int KEY_TAB_FOUR = 1015;
    /**
     * CALL_H5 and KEY_NET_WORK_LISTEN use five-digit values, outside the 1000 to 1017 run that the
     * other codes follow.
     */
    public static final int CALL_H5 = 10016;
    public static final int KEY_NET_WORK_LISTEN = 10012;
    public static final int NOTIFY_REFRESH_INDEX_DATAS = 1017;
}
