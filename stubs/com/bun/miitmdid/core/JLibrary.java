/* Stand-in for the MSA device-identifier SDK (not served): the device part is not rebuilt. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
