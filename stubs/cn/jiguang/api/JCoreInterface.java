/*
 * Stand-in for JPush/JCore (cn.jpush.android, cn.jiguang), a vendor push SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no push connection.
 * Registering the core only notes that it was done.
 */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static volatile boolean registered;

    public static void register(Context context) {
        registered = true;
    }
}
