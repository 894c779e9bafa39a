/* Stand-in for the MSA device-identifier SDK (not served): the identifiers it hands back. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
