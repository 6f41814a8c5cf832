/*
 * Stand-in for the CC video SDK's storage interface (com.bokecc.sdk.mobile.util.DWSdkStorage),
 * which no registry here serves: the app supplies where the SDK keeps its key/value data.
 */
package com.bokecc.sdk.mobile.util;

public interface DWSdkStorage {

    void put(String key, String value);

    String get(String key);
}
