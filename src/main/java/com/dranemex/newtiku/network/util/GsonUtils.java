/*
 * Converts objects to JSON and parses stored JSON back, using one shared Gson.
 */
package com.dranemex.newtiku.network.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 工具：对象转 JSON，本地保存的 JSON 转回对象
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 解析本地保存的 JSON；内容为空或格式不对时返回 null
     */
    public static <T> T fromLocalJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtil.e("GsonUtils", "解析失败：" + e.getMessage());
            return null;
        }
    }
}
