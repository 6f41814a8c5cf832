/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * A text message's content.
 */
package com.yuntongxun.ecsdk.im;

public class ECTextMessageBody extends ECMessageBody {
    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public ECMessageBody copy() {
        return new ECTextMessageBody(message);
    }

    @Override
    public String toString() {
        return "ECTextMessageBody{message='" + message + "'}";
    }
}
