/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a vendor SDK no registry here serves.
 * Own code written from the app's callers; plain stand-in.
 * This host has no OAID provider: InitSdk tells the listener at once that identifiers are not
 * supported, with a supplier whose OAID is empty, and returns a non-zero (not supported) code.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    private static final int RESULT_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return RESULT_NOT_SUPPORTED;
    }
}
