/*
 * Adds a String result to the common errNo and msg fields.
 */
package com.dranemex.newtiku.network.bean;

/**
 * result 为一段文本的返回（如签到得到的积分、上报结果）
 */
public class OpenBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }
}
