/*
 * Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * A live error with its numeric code.
 */
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    private final int errorCode;

    public DWLiveException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
