/*
 * Stand-in for the CC video/live SDK (com.bokecc.sdk.mobile), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network, no decoding.
 * The app only keeps Downloader tasks in a map (VideoConfig.mDownloadTaskHashMap) and calls no
 * member of them, so the stand-in has none.
 */
package com.bokecc.sdk.mobile.download;

public class Downloader {
}
