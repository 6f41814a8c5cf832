package com.dranemex.newtiku.constants;

/**
 * 常量
 */
public class Constants {

    /** 网页 User-Agent 末尾追加的应用标识 */
    public static final String USER_AGENT_END = " newtiku_android";
}
