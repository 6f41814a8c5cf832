/*
 * Stand-in for the CC live SDK's engine (com.bokecc.sdk.mobile.live.DWLiveEngine), which no
 * registry here serves. A plain vendor stand-in: init() creates the one engine, getInstance()
 * returns it (null before init).
 */
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {

    private static DWLiveEngine sInstance;

    private final Context context;

    private DWLiveEngine(Context context) {
        this.context = context;
    }

    public static DWLiveEngine getInstance() {
        return sInstance;
    }

    public static synchronized void init(Context context, boolean isUseHttps, boolean isUseBeauty) {
        if (sInstance == null) {
            sInstance = new DWLiveEngine(context.getApplicationContext());
        }
    }
}
