/*
 * Wraps one shared Gson instance for converting objects to JSON and back, including JSON arrays to
 * typed lists and JSON objects to maps.
 */
package com.dranemex.newtiku.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson 工具.
 */
public class GsonUtil {

    /**
     * Gson is thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * JSON 数组转成 cls 的列表; 空串返回空列表.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Null or blank input gives an empty list. Any other text must be a JSON array; otherwise
        // the parser or getAsJsonArray throws to the caller.
        if (json == null || json.trim().isEmpty()) return list;
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            // Each element is converted on its own with the concrete class, because a generic
            // List<T> type would lose T.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /**
     * JSON 对象转成 Map; 空串或解析不了时返回 null.
     */
    public static <T> Map<String, T> GsonToMaps(String json) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return gson.fromJson(json, new TypeToken<Map<String, T>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
