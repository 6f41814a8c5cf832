/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), a vendor share SDK no registry here serves.
 * Own code written from the app's callers; plain stand-in, no share clients.
 * Told how a platform action (a share) ended.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
