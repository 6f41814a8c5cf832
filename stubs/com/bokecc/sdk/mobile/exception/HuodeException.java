/*
 * Stand-in for the CC video/live SDK (com.bokecc.sdk.mobile), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network, no decoding.
 * A play error with its numeric code.
 */
package com.bokecc.sdk.mobile.exception;

public class HuodeException extends Exception {
    private final int errorCode;
    private final String detailMessage;

    public HuodeException(int errorCode, String message, String detailMessage) {
        super(message);
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    public int getIntErrorCode() {
        return errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
