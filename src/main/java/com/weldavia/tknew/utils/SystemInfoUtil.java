/*
 * Static getters that return the android.os.Build values as the system reports them, with no
 * caching or formatting.
 */
package com.weldavia.tknew.utils;

import android.os.Build;

/**
 * The device's brand, maker and Android version.
 */
public class SystemInfoUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
