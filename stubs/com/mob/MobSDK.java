/*
 * Stand-in for the Mob SDK core (com.mob.MobSDK, ShareSDK's base), which no registry here serves.
 * A plain vendor stand-in: it keeps the context and the user's privacy answer, and shares nothing.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;
    private static Boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The user's answer to the privacy policy; the SDK does nothing before it is true. */
    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }
}
