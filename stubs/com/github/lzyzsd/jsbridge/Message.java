/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves. Own code
 * written from the app's callers: one bridge message as JSON. A call names a handler and carries
 * data and, when the caller waits for an answer, a callbackId; an answer carries responseId (the
 * callbackId it answers) and responseData.
 */
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Message {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("data", data);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Reads one message object, or an array of them, as a page sends them. */
    public static List<Message> toArrayList(String json) throws JSONException {
        List<Message> list = new ArrayList<>();
        String text = json.trim();
        if (text.startsWith("[")) {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.getJSONObject(i)));
            }
        } else {
            list.add(fromJson(new JSONObject(text)));
        }
        return list;
    }

    private static Message fromJson(JSONObject json) {
        Message m = new Message();
        m.callbackId = string(json, "callbackId");
        m.responseId = string(json, "responseId");
        m.responseData = string(json, "responseData");
        m.data = string(json, "data");
        m.handlerName = string(json, "handlerName");
        return m;
    }

    /** Pages may send data as a JSON object; handlers get it as its JSON text. */
    private static String string(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }
}
