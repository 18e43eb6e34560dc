/*
 * Validates an 18-character identity number in stages that stop at the first failure. The regex
 * checks the shape, the first two digits are matched against the province list, and characters 7
 * to 14 are read as a birth date. Last, a weighted sum of the first 17 digits is checked against
 * the final character.
 */
package com.ellanor.supply.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident identity card number (GB 11643-1999): 18 characters, 17 digits and a
 * check character (a digit or X), a known province code, a real birth date and a matching check
 * character.
 */
public class IDCardUtil {

    /**
     * Weights of the first 17 digits.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Check character by weighted sum mod 11.
     */
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91};

    /**
     * True for a valid number; a lower-case x is accepted as the check character.
     */
    public static boolean IDCardValidate(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing here is what lets a lower-case x pass the regex; trimming ignores
        // surrounding spaces.
        id = id.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!isProvince(Integer.parseInt(id.substring(0, 2)))) {
            return false;
        }
        if (!isBirthday(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // For example, 17 ones sum to the total of the weights, 100. 100 mod 11 is 1, so the
            // last character must be '0'.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK[sum % 11] == id.charAt(17);
    }

    private static boolean isProvince(int code) {
        for (int p : PROVINCES) {
            if (p == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * yyyyMMdd that exists on the calendar, from 1900 up to today.
     */
    private static boolean isBirthday(String text) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 20230230 instead of rolling them into
        // March.
        sdf.setLenient(false);
        try {
            Date birthday = sdf.parse(text);
            // The year is read from the text. A birth date after today fails.
            return Integer.parseInt(text.substring(0, 4)) >= 1900 && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
