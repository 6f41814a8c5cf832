/*
 * A Retrofit converter that reads the body as text, strips a leading BOM and <br> tags, then
 * checks errNo. When errNo is 0, Gson parses the whole cleaned text into the requested type.
 * Otherwise it builds an ApiResponse carrying errNo, msg and the raw result, and returns it as T.
 * Any failure during reading or parsing is logged and rethrown as a RuntimeException, and the body
 * is closed on every path.
 */
package com.dranemex.newtiku.network.interceptor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义数据转换器，处理不规范的数据格式
 */
public class CustomResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private  TypeAdapter<T> adapter;
    private Type mType;

    CustomResponseConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.mType = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ApiResponse response = new ApiResponse();
        try {
            // 1. 清洗数据
            String responseStr = cleanJsonString(value.string());
            JSONObject jsonObject = new JSONObject(responseStr);

            // 2. 提取基础字段
            int errNo = getIntSafely(jsonObject, "errNo", 0);
            String msg = getStringSafely(jsonObject, "msg");

            // A missing or non-integer errNo falls back to 0, so such bodies take the Gson path.
            if (errNo == 0){
                // 解析成功
                T t = gson.fromJson(responseStr, mType);
                return t;
            }else {
                // 解析失败
                response.setErrNo(errNo);
                response.setMsg(msg);

                // 3. 处理 result 字段
                Object resultObj = jsonObject.opt("result");
                // opt yields null when the key is absent; otherwise it yields the raw JSONObject,
                // JSONArray or primitive.
                response.setResult(resultObj);
            }

        } catch (Exception e) {
            Logger.v("数据转换错误：" + e.getMessage());
            throw new RuntimeException("数据解析失败：" + e.getMessage());
        } finally {
            // This runs even after the early return in the success branch, so the body is always
            // released.
            value.close();
        }

        // The cast is unchecked, so the ApiResponse is handed back as T whatever T is.
        return (T) response;
    }

    /**
     * 清洗 JSON 字符串,处理 BOM 标记和 <br> 标签
     */
    private String cleanJsonString(String json) {
        // A null body becomes "", and new JSONObject("") then throws, which ends in the
        // RuntimeException above.
        if (json == null) return "";

        // 1. 去除 BOM 标记（UTF-8 BOM: \uFEFF）
        String cleaned = json;
        // Only a single BOM at the very start is removed.
        if (cleaned.startsWith("\uFEFF")) {
            cleaned = cleaned.substring(1);
        }

        // 2. 去除所有 <br> 和 <br/> 标签
        cleaned = cleaned.replaceAll("<br\\s*/?>", "");
        cleaned = cleaned.replaceAll("<br\\s*>", "");

        return cleaned;
    }

    /**
     * 安全获取整数
     */
    private int getIntSafely(JSONObject json, String key, int defaultValue) {
        try {
            // A missing key or an unconvertible value throws, and the caller's default is returned
            // instead.
            return json.getInt(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 安全获取字符串
     */
    private String getStringSafely(JSONObject json, String key) {
        try {
            Object value = json.get(key);
            // JSON null maps to "". Any other value, including numbers, is returned in its string
            // form.
            if (value == JSONObject.NULL) {
                return "";
            }
            return value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
