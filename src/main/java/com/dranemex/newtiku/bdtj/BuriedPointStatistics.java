/*
 * Holds the numeric string ids reported to Baidu statistics, with shortcut factories that wrap
 * BaiduBuriedPoint. The two execute helpers send at once with a count of 1 and an empty event
 * label, moving the caller's label into the "from" attribute. The get overloads instead use the
 * label as the event label and return an unsent builder, so the caller can add attributes and must
 * call execute to report it.
 */
package com.dranemex.newtiku.bdtj;

import android.content.Context;

/**
 * 百度埋点类
 */

public class BuriedPointStatistics {
    //埋点事件编号
    public final static String BD_STUDY = "20001";
    /**
     * Only the string value reaches StatService.onEvent, so reports match on these digits and not
     * on the constant names.
     */
    public final static String BD_EXERCISE = "20002";
    public final static String BD_ANSWER_QUESTION = "20003";
    public final static String BD_GROUP_TEAM = "20003";
    public final static String BD_GROUP_MINE = "20004";
    /**
     * Each E_ constant carries the digits of its own name as its id, so the name and the reported
     * value stay in step.
     */
    public final static String E_10001 = "10001";
    public final static String E_10002 = "10002";
    public final static String E_10003 = "10003";
    public final static String E_10004 = "10004";
    public final static String E_10005 = "10005";
    public final static String E_10006 = "10006";
    public final static String E_10007 = "10007";
    public final static String E_10008 = "10008";
    public final static String E_10009 = "10009";
    public final static String E_10010 = "10010";
    public final static String E_10011 = "10011";
    public final static String E_10012 = "10012";
    public final static String E_10013 = "10013";
    public final static String E_10014 = "10014";

    public final static String E_10015 = "10015";
    public final static String E_10016 = "10016";
    public final static String E_10017 = "10017";
    public final static String E_10018 = "10018";
    public final static String E_10019 = "10019";
    public final static String E_10020 = "10020";
    public final static String E_10021 = "10021";
    public final static String E_10022 = "10022";
    public final static String E_10023= "10023";
    public final static String E_10024 = "10024";
    public final static String E_10025 = "10025";
    public final static String E_10026 = "10026";
    public final static String E_10027= "10027";
    public final static String E_10028 = "10028";
    public final static String E_10029 = "10029";
    public final static String E_10030 = "10030";
    public final static String E_10031 = "10031";
    public final static String E_10032 = "10032";
    public final static String E_10033 = "10033";
    public final static String E_10034 = "10034";
    public final static String E_10035 = "10035";
    public final static String E_10036 = "10036";
    public final static String E_10037 = "10037";
    public final static String E_10038 = "10038";
    public final static String E_10039 = "10039";
    public final static String E_10040 = "10040";
    public final static String E_10041 = "10041";
    public final static String E_10042 = "10042";
    public final static String E_10043 = "10043";
    public final static String E_10044 = "10044";
    public final static String E_10045 = "10045";
    public final static String E_10046 = "10046";
    public final static String E_10047 = "10047";
    public final static String E_10048 = "10048";
    public final static String E_10049 = "10049";
    public final static String E_10050 = "10050";
    public final static String E_10051 = "10051";
    public final static String E_10052 = "10052";
    public final static String E_10053 = "10053";
    public final static String E_10054 = "10054";
    public final static String E_10055 = "10055";
    public final static String E_10056 = "10056";
    public final static String E_10057 = "10057";
    public final static String E_10058 = "10058";
    public final static String E_10059 = "10059";
    public final static String E_10060 = "10060";
    public final static String E_10061 = "10061";
    public final static String E_10062 = "10062";
    public final static String E_10063 = "10063";
    public final static String E_10064 = "10064";
    public final static String E_10065 = "10065";
    public final static String E_10066 = "10066";
    public final static String E_10067 = "10067";
    public final static String E_10068 = "10068";
    public final static String E_10069 = "10069";
    public final static String E_10070 = "10070";
    public final static String E_10071 = "10071";
    public final static String E_10072 = "10072";
    public final static String E_10073 = "10073";
    public final static String E_10074 = "10074";
    public final static String E_10075 = "10075";
    public final static String E_10076 = "10076";
    public final static String E_10077 = "10077";
    public final static String E_10078 = "10078";
    public final static String E_10079 = "10079";
    public final static String E_10080 = "10080";
    public final static String E_10081 = "10081";
    public final static String E_10082 = "10082";
    public final static String E_10083 = "10083";
    public final static String E_10084 = "10084";
    public final static String E_10085 = "10085";
    public final static String E_10086 = "10086";
    public final static String E_10087 = "10087";
    public final static String E_10088 = "10088";
    public final static String E_10089 = "10089";
    public final static String E_10090 = "10090";
    public final static String E_10091 = "10091";
    public final static String E_10092 = "10092";
    public final static String E_10093 = "10093";
    public final static String E_10094 = "10094";
    public final static String E_10095 = "10095";
    public final static String E_10096 = "10096";
    public final static String E_10097 = "10097";
    public final static String E_10098 = "10098";
    public final static String E_10099 = "10099";
    public final static String E_10100 = "10100";
    public final static String E_10101 = "10101";
    public final static String E_10102 = "10102";
    public final static String E_10103 = "10103";
    public final static String E_10104 = "10104";
    public final static String E_10105 = "10105";
    public final static String E_10106 = "10106";
    public final static String E_10107 = "10107";
    public final static String E_10108 = "10108";
    public final static String E_10109 = "10109";
    public final static String E_10110 = "10110";
    public final static String E_10111 = "10111";
    public final static String E_10112 = "10112";
    public final static String E_10113= "10113";
    public final static String E_10114= "10114";
    public final static String E_10115= "10115";
    public final static String E_10116= "10116";
    public final static String E_10117= "10117";
    public final static String E_10118= "10118";
    public final static String E_10119= "10119";
    public final static String E_10120= "10120";
    public final static String E_10121= "10121";
    public final static String E_10122= "10122";
    public final static String E_10123= "10123";
    public final static String E_10124= "10124";
    public final static String E_10125= "10125";
    public final static String E_10126= "10126";
    public final static String E_10129= "10129";

    /**
     * 上报事件，次数为1，来源写入 from 参数
     *
     * @param context
     * @param eventId    事件id
     * @param eventLabel 来源说明
     */
    public static void execute(Context context, String eventId, String eventLabel) {
        // The caller's label goes into the "from" attribute, and the event label stays empty. For
        // example, execute(ctx, E_10001, "home") sends id "10001", label "", count 1 and
        // attributes {from=home}.
        new BaiduBuriedPoint(context, eventId, "", 1).from(eventLabel).execute();
    }

    /**
     * 同 execute，额外带上当前的 subId
     *
     * @param context
     * @param eventId
     * @param eventLabel
     */
    public static void executeWithSubId(Context context, String eventId, String eventLabel) {
        // addSubId and from write different keys, so their order does not change the result: the
        // attributes hold the stored sub id (or null) under the sub id key, plus from=eventLabel.
        new BaiduBuriedPoint(context, eventId, "", 1).addSubId().from(eventLabel).execute();
    }


    /**
     * 需额外参数时 调用此
     * 由调用方调用 execute 方法完成上报
     *
     * @param eventId    事件id
     * @param eventLabel 事件说明
     * @return
     */
    public static BaiduBuriedPoint get(Context context, String eventId, String eventLabel) {
        // Unlike execute, no "from" attribute is set, and nothing is sent until the returned
        // builder's execute is called.
        return new BaiduBuriedPoint(context, eventId, eventLabel, 1);
    }

    /**
     * @param eventId    事件id
     * @param eventLabel 事件说明
     * @param count      次数
     * @return
     */
    public static BaiduBuriedPoint get(Context context, String eventId, String eventLabel, int count) {
        // Same as the three-argument get but with a caller-chosen count, which setCount can still
        // change before execute.
        return new BaiduBuriedPoint(context, eventId, eventLabel, count);
    }
}
