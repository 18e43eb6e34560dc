/*
 * Supplies fixed strings for a DES key and for the app IDs, keys and secrets of several services.
 * Each static getter returns a literal with no state or computation, so every call gives the same
 * string.
 */
package com.ellanor.supply.util;

public class NativeHelper {
    public static String getDesKey() {
        return "YOUR_DES_KEY";
    }

    public static String getWXAPPID() {
        return "YOUR_WX_APP_ID";
    }

    public static String getWXAPPKEY() {
        return "YOUR_WX_APP_KEY";
    }

    public static String getQQAPPID() {
        return "YOUR_QQ_APP_ID";
    }

    public static String getQQAPPKEY() {
        return "YOUR_QQ_APP_KEY";
    }

    public static String getHOTFIXAPPID() {
        return "YOUR_HOTFIX_APP_ID";
    }

    public static String getHOTFIXAESKEY() {
        return "YOUR_HOTFIX_AES_KEY";
    }

    public static String getWBAPPID() {
        return "YOUR_WB_APP_ID";
    }

    public static String getWBSecrt() {
        return "YOUR_WB_SECRET";
    }

    public static String getQYAPPKEY() {
        return "YOUR_QY_APP_KEY";
    }
}
