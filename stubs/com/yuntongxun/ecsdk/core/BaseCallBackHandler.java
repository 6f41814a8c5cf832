/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in.
 * Base of the handlers the native core calls back (the app's ShareMeetingCallBackHandler).
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

public abstract class BaseCallBackHandler {
    protected final Context context;

    protected BaseCallBackHandler(Context context) {
        this.context = context;
    }
}
