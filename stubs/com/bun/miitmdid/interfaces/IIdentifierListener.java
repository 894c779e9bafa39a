/* Stand-in for the MSA device-identifier SDK (not served): its answer callback. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
