// Stand-in for the OAID SDK (the phone's identifier service), which no registry here serves.
// It answers at once with the device's id, Settings.Secure ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** Hands the ids to listener; returns 0 when the call was taken. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(androidId != null, () -> androidId);
        return 0;
    }
}
