/*
 * Holds a balance, a VIP flag, an allow flag and newtk_score, and is Serializable so it can be
 * saved or passed as one object. balance is an int but newtk_score is a String.
 */
package com.dranemex.newtiku.entity;

import java.io.Serializable;

public class GiftUserInfo implements Serializable {

    private int balance;
    private boolean isVip;
    private boolean allow;
    private String newtk_score;

    public String getNewtk_score() {
        return newtk_score;
    }

    public void setNewtk_score(String newtk_score) {
        this.newtk_score = newtk_score;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * The field is isVip but the accessors are isVip() and setVip(), so tools that derive property
     * names from accessors see a property named vip.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

}
