/*
 * Exchange record parsed from a JSONObject by parseJson, with read-only getters; the shipping
 * fields can stay null.
 */
package com.dranemex.newtiku.entity;

import org.json.JSONObject;

/**
 * 礼品兑换记录 (score/getGiftRecord 的一项). 已发货的记录带快递公司和运单号.
 */
public class GiftRecord {
    private String name;
    private String img;
    private int price;
    private String date;
    /** 快递公司编码, 未发货时为 null */
    private String express;
    /** 运单号, 未发货时为 null */
    private String deliverySn;

    /** 从 json 读出各字段到 record; 没有的快递字段保持 null */
    public void parseJson(GiftRecord record, JSONObject json) {
        // A null json leaves record untouched.
        if (json == null) {
            return;
        }
        // Writes into the record argument, not into this; missing name, img or date become "" and
        // a missing price becomes 0.
        record.name = json.optString("name");
        record.img = json.optString("img");
        record.price = json.optInt("price");
        record.date = json.optString("date");
        // isNull is true for a missing key or a JSON null, so both keep express null rather than
        // becoming a string.
        record.express = json.isNull("express") ? null : json.optString("express");
        record.deliverySn = json.isNull("delivery_sn") ? null : json.optString("delivery_sn");
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getExpress() {
        return express;
    }

    public String getDeliverySn() {
        return deliverySn;
    }
}
