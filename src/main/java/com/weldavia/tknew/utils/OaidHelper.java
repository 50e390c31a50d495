package com.weldavia.tknew.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device's OAID through the OAID SDK and hands it to an AppIdsUpdater.
 */
public class OaidHelper implements IIdentifierListener {
    private static final String TAG = "OaidHelper";
    private final AppIdsUpdater appIdsUpdater;
    private boolean isGetOAID;

    /**
     * Loads the SDK's native library libraryName. Where the device lacks it, that is logged and
     * the helper goes on.
     */
    public OaidHelper(AppIdsUpdater appIdsUpdater, String libraryName) {
        this.appIdsUpdater = appIdsUpdater;
        try {
            System.loadLibrary(libraryName);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native library " + libraryName + " not loaded: " + e.getMessage());
        }
    }

    /**
     * Asks the SDK for the ids; the OAID arrives later through AppIdsUpdater.onIdsValid. Only the
     * OAID is handed on: the app uses no VAID or AAID.
     */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        this.isGetOAID = isGetOAID;
        int code = MdidSdkHelper.InitSdk(context, true, this);
        if (code != 0) {
            Log.w(TAG, "InitSdk failed: " + code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null) {
            Log.w(TAG, "the device gives no OAID");
            return;
        }
        if (isGetOAID && appIdsUpdater != null) {
            appIdsUpdater.onIdsValid(supplier.getOAID());
        }
    }

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
