/*
 * Stand-in for the MSA device-identifier SDK (not served): this machine has no OAID service, so it
 * answers at once that the device is not supported, as the SDK does on such devices.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
