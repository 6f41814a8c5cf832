/*
 * Gift record that implements Serializable so it can be put in an Intent; parseJson copies a
 * JSONObject's fields into the gift argument.
 */
package com.dranemex.newtiku.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 积分兑换的礼品 (score/getGiftList 的一项, score/getGiftDetail 的 result). 随 Intent 传给提交页.
 */
public class GiftEntity implements Serializable {
    private int id;
    private String name;
    private String img;
    /** 所需积分 */
    private int price;
    /** 库存 */
    private int stock;
    /** 礼品介绍 (HTML) */
    private String content;
    /** VIP 专属 */
    private boolean vip;

    /** 从 json 读出各字段到 gift (is_vip 为 1 时是 VIP 专属) */
    public void parseJson(GiftEntity gift, JSONObject json) {
        // A null json leaves gift untouched.
        if (json == null) {
            return;
        }
        // Writes into the gift argument, not into this; optInt and optString fall back to 0 and ""
        // for missing keys, so a partial object still parses.
        gift.id = json.optInt("id");
        gift.name = json.optString("name");
        gift.img = json.optString("img");
        gift.price = json.optInt("price");
        gift.stock = json.optInt("stock");
        gift.content = json.optString("content");
        // Any is_vip other than 1, a missing one included, means not VIP.
        gift.vip = json.optInt("is_vip") == 1;
    }

    public int getId() {
        return id;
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

    public int getStock() {
        return stock;
    }

    public String getContent() {
        return content;
    }

    public boolean isVip() {
        return vip;
    }
}
