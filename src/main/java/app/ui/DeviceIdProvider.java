package app.ui;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the MSA SDK for the device's OAID. loading is true until it answers; oaid stays empty on
 * devices without one.
 */
public class DeviceIdProvider {
    public static volatile boolean loading;
    public static volatile String oaid;

    public void fetch(Context context) {
        loading = true;
        MdidSdkHelper.InitSdk(context, true, (supported, supplier) -> {
            if (supported && supplier != null) {
                oaid = supplier.getOAID();
            }
            loading = false;
        });
    }
}
