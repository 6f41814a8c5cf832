/*
 * Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * Handed to DWLiveLoginListener.onLogin; the app reads no member of it.
 */
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
