/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a vendor SDK no registry here serves.
 * Own code written from the app's callers; plain stand-in.
 * The device identifiers the SDK found.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
