/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), a vendor share SDK no registry here serves.
 * Own code written from the app's callers; plain stand-in, no share clients.
 * Hands out the share targets by name.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
