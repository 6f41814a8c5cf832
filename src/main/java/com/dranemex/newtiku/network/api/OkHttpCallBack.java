/*
 * A generic result callback where onSuccess takes the parsed bean and onFail takes an error code
 * and message.
 */
package com.dranemex.newtiku.network.api;

public interface OkHttpCallBack<M> {
    void onSuccess(M bean);
    void onFail(int code, String msg);
}
