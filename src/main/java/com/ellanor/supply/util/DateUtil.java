/*
 * Wraps SimpleDateFormat for display and parsing. A new formatter is made for every call, because
 * instances are not safe to share between threads. Every formatting path goes through format, so a
 * null Date always yields "". The parsing methods return null, 0 or "" instead of throwing.
 */
package com.ellanor.supply.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting and parsing. Server times come as "yyyy-MM-dd HH:mm:ss" strings, as Dates or as
 * epoch milliseconds. A null date formats as "".
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // The formatter uses the device's default locale and time zone, so the same Date can print
        // differently on another device.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * date, datetime and the two-argument getDateTime behave identically; only the pattern decides
     * the output.
     */
    public static String date(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String datetime(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String getDateTime(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Date and time, for example "2024-03-05 14:30:00".
     */
    public static String getDateTime(Date date) {
        return format(date, DATETIME);
    }

    /**
     * For example "2024-03-05".
     */
    public static String date2String(Date date) {
        return format(date, DATE);
    }

    /**
     * For example "2024.03.05", for ranges written with "-" between two dates.
     */
    public static String date2String2(Date date) {
        return format(date, "yyyy.MM.dd");
    }

    /**
     * Month and day, for example "03-05".
     */
    public static String date2MD(Date date) {
        return format(date, "MM-dd");
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text is empty or not in that form.
     */
    public static Date getDateDetailTime(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            // The default parser is lenient and stops at the end of the pattern. For example,
            // "2024-03-05 14:30:00 extra" still parses, and an out-of-range field such as month 13
            // rolls over into the next year.
            return new SimpleDateFormat(DATETIME).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowDateStr() {
        return format(new Date(), DATE);
    }

    /**
     * Now as "yyyyMMddHHmmss", usable in a file name.
     */
    public static String getNowDatetimeStr() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /**
     * Whole days from start to end, both written in pattern: negative when end is before start,
     * 0 for the same day. Texts that do not parse give 0.
     */
    public static long getQuot(String start, String end, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // start and end must be non-null. For example, "2024-03-01" to "2024-03-03" with
            // "yyyy-MM-dd" gives 2. Division truncates toward zero, so 36 hours is 1 and minus 36
            // hours is -1.
            long diff = sdf.parse(end).getTime() - sdf.parse(start).getTime();
            return diff / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Formats a timestamp text in epoch milliseconds; a null or empty pattern means
     * "yyyy-MM-dd HH:mm:ss". An empty or non-numeric timestamp gives "".
     */
    public static String timeStamp2Date(String millis, String pattern) {
        // The literal text "null" is treated like an empty value.
        if (millis == null || millis.trim().length() == 0 || "null".equals(millis)) {
            return "";
        }
        if (pattern == null || pattern.length() == 0) {
            pattern = DATETIME;
        }
        try {
            // For example, "0" with a null pattern gives "1970-01-01 00:00:00" in UTC; other time
            // zones shift this.
            return format(new Date(Long.parseLong(millis.trim())), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
