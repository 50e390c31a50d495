package com.weldavia.tknew.utils;

/**
 * Debounces taps.
 */
public class ClickHelper {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * True when this tap follows the last one by less than MIN_INTERVAL_MS; such a tap is not
     * counted as the last one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
