/*
 * Stand-in for the CC video SDK's playback initialiser (com.bokecc.sdk.mobile.play.InitializeManager),
 * which no registry here serves. A plain vendor stand-in: one manager per process that records
 * that playback was initialised.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;

public class InitializeManager {

    private static InitializeManager sInstance;

    private final Context context;
    private boolean initialized;

    private InitializeManager(Context context) {
        this.context = context;
    }

    public static synchronized InitializeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InitializeManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void initialize() {
        initialized = true;
    }
}
