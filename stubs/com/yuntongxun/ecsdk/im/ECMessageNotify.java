/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * A notice about a message (handed to OnChatReceiveListener); the app reads no member of it.
 */
package com.yuntongxun.ecsdk.im;

public class ECMessageNotify {
}
