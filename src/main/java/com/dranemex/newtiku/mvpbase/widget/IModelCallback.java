/*
 * Request events for a view, keyed by tag: start, success with the response text, failure, and
 * finish.
 */
package com.dranemex.newtiku.mvpbase.widget;

import org.json.JSONException;

/**
 * View 层接收 Model 请求事件的回调.
 */
public interface IModelCallback {

    void onLoadStart(int tag, Object... params);

    /**
     * May throw JSONException, so implementations can parse without catching it.
     */
    void onLoadSuccess(int tag, String success, Object... params) throws JSONException;

    void onLoadFail(int tag, Throwable throwable, Object... params);

    void onLoadFinish(int tag, Object... params);
}
