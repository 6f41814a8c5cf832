/*
 * Stand-in for LoadedApkHuaWei (com.llew.huawei.verifier), which no registry here serves. On
 * Huawei devices the system caps how many broadcast receivers an app may register unless the app
 * is on the receiver resource's white list; this puts the app's package on that list. On any
 * other device it does nothing.
 */
package com.llew.huawei.verifier;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

public class LoadedApkHuaWei {

    public static void hookHuaWeiVerifier(Context context) {
        if (context == null || !"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Context base = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Object loadedApk = readField(base, "mLoadedApk");
            if (loadedApk == null) {
                return;
            }
            Object receiverResource = readField(loadedApk, "mReceiverResource");
            if (receiverResource == null) {
                return;
            }
            Object whiteList = readField(receiverResource, "mWhiteList");
            if (whiteList instanceof List) {
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>) whiteList;
                if (!list.contains(context.getPackageName())) {
                    list.add(context.getPackageName());
                }
            } else if (whiteList instanceof String[]) {
                String[] old = (String[]) whiteList;
                String[] grown = new String[old.length + 1];
                System.arraycopy(old, 0, grown, 0, old.length);
                grown[old.length] = context.getPackageName();
                writeField(receiverResource, "mWhiteList", grown);
            }
        } catch (Throwable ignored) {
            // Not a Huawei framework after all: nothing to lift.
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Object readField(Object target, String name) throws IllegalAccessException {
        Field f = findField(target.getClass(), name);
        return f != null ? f.get(target) : null;
    }

    private static void writeField(Object target, String name, Object value) throws IllegalAccessException {
        Field f = findField(target.getClass(), name);
        if (f != null) {
            f.set(target, value);
        }
    }
}
