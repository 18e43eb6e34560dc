/*
 * Debounces taps with one process-wide record of the last accepted tap's id and time, so a repeat
 * on the same id within INTERVAL is rejected.
 */
package com.ellanor.supply.util;

/**
 * Guards buttons against a second tap that follows the first too quickly.
 */
public class ButtonUtil {

    private static final long INTERVAL = 1000;

    private static long lastClickTime;
    private static int lastId;

    /**
     * True when the view with this id was already tapped less than a second ago; the tap is then
     * not counted as a new one.
     */
    public static boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        // A different id always passes. A negative diff, from a clock set back, also passes.
        if (id == lastId && diff >= 0 && diff < INTERVAL) {
            return true;
        }
        // Only accepted taps move the record, so a run of rejected taps does not extend the
        // window.
        lastClickTime = now;
        lastId = id;
        return false;
    }
}
