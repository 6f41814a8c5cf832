/*
 * Builds and sends one Baidu Mobile Stats event. The constructor fixes the context, event id,
 * label and count, the chainable methods fill a string attribute map, and execute passes all of it
 * to StatService.onEvent.
 */
package com.dranemex.newtiku.bdtj;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.library_base.config.BaseConfig;

import java.util.HashMap;
import java.util.Map;

/*
 * 百度埋点
 */

public class BaiduBuriedPoint {
    private Context context;
    private int count;
    private String eventId;
    private String eventMessage;
    /**
     * Keys are unique, so setting the same key twice, through addParams or from, keeps only the
     * last value.
     */
    private Map<String, String> attributes = new HashMap<>();

    public BaiduBuriedPoint(Context context, String eventId, String eventMessage, int count) {
        this.context = context;
        this.eventId = eventId;
        this.eventMessage = eventMessage;
        this.count = count;
    }

    public BaiduBuriedPoint addParams(String key, String value) {
        attributes.put(key, value);
        return this;

    }

    public BaiduBuriedPoint setCount(int count) {
        this.count = count;
        return this;
    }

    public BaiduBuriedPoint from(String from) {
        attributes.put("from", from);
        return this;
    }

    public BaiduBuriedPoint addSubId() {
        // Reads the stored sub id from the default MMKV store, and when none is stored the
        // attribute value is null.
        attributes.put(BaseConfig.KeyConfig.KEY_SUB_ID, MMKV.defaultMMKV().getString(BaseConfig.KeyConfig.KEY_SUB_ID, null));
        return this;
    }

    public void execute() {
        StatService.onEvent(context, eventId, eventMessage, count, attributes);
    }
}
