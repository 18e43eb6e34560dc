/*
 * Pure functions that split the span between two millisecond timestamps into zero-padded parts for
 * countdown displays. Partial seconds are dropped.
 */
package com.ellanor.supply.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Countdown texts between two epoch-millisecond times. Every part is written with two digits.
 */
public class TimeCalculate {

    private static String two(long n) {
        // Pads only values below 10; 100 or more stays as it is, so 125 hours gives "125".
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    /**
     * Minutes and seconds of the time from start to end, "mm:ss"; whole hours are left out.
     */
    public static String getTime2(long start, long end) {
        // A negative span counts as 0 and gives "00:00". Example: 3725000 ms is 3725 s, which is
        // 62 minutes (02 after % 60) and 05 seconds, so "02:05".
        long seconds = Math.max(end - start, 0) / 1000;
        return two(seconds / 60 % 60) + ":" + two(seconds % 60);
    }

    /**
     * "hour" (all hours, days included), "min" and "sec" left from now until end; null once end
     * has been reached.
     */
    public static Map<String, String> getTimeMap(long now, long end) {
        if (end <= now) {
            return null;
        }
        // A span under one second gives 00 in every part rather than null.
        long seconds = (end - now) / 1000;
        Map<String, String> map = new HashMap<>();
        // Example: 90061 s left gives hour "25", min "01", sec "01".
        map.put("hour", two(seconds / 3600));
        map.put("min", two(seconds / 60 % 60));
        map.put("sec", two(seconds % 60));
        return map;
    }

    /**
     * As getTimeMap, but whole days go into "day" (present only when at least one day is left) and
     * "hour" stays below 24.
     */
    public static Map<String, String> getTimeMap2(long now, long end) {
        if (end <= now) {
            return null;
        }
        long seconds = (end - now) / 1000;
        // Example: 90061 s gives day "1" (not padded), hour "01", min "01", sec "01".
        long days = seconds / (24 * 3600);
        Map<String, String> map = new HashMap<>();
        if (days > 0) {
            map.put("day", String.valueOf(days));
        }
        map.put("hour", two(seconds / 3600 % 24));
        map.put("min", two(seconds / 60 % 60));
        map.put("sec", two(seconds % 60));
        return map;
    }
}
