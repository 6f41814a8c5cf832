/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * The content of a message: text, or a file (image, voice).
 */
package com.yuntongxun.ecsdk.im;

public abstract class ECMessageBody {
    /** A copy for the receiving side. */
    public abstract ECMessageBody copy();
}
