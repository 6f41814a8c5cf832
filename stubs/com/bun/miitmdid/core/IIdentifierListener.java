/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a vendor SDK no registry here serves.
 * Own code written from the app's callers; plain stand-in.
 * Told whether the device offers the identifiers, and what they are.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
