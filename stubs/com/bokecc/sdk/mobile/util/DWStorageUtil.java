/*
 * Stand-in for the CC video SDK's storage holder (com.bokecc.sdk.mobile.util.DWStorageUtil),
 * which no registry here serves: it keeps the storage the app hands to the SDK.
 */
package com.bokecc.sdk.mobile.util;

public class DWStorageUtil {

    private static DWSdkStorage sStorage;

    public static void setDWSdkStorage(DWSdkStorage storage) {
        sStorage = storage;
    }
}
