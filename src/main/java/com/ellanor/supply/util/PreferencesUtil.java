/*
 * A thin layer over SharedPreferences files opened in private mode. The static methods open the
 * named file on every call. Writes use apply, so they return before the value reaches disk, while
 * a later read in the same process already sees the new value.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file. Every method names the file itself,
 * so the static methods work with any context; the instance only opens its file once up front.
 */
public class PreferencesUtil {

    private SharedPreferences sp;

    public PreferencesUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Every static accessor goes through here, so all of them use MODE_PRIVATE.
     */
    private static SharedPreferences open(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is not stored.
     */
    public static String getString(Context context, String file, String key) {
        return open(context, file).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String file, String key, String value) {
        open(context, file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        // defValue comes back when the key is absent.
        return open(context, file).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        open(context, file).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns 0 when the key is not stored.
     */
    public static int getInt(Context context, String file, String key) {
        return open(context, file).getInt(key, 0);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // Written with apply, so a failed write is not reported to the caller.
        open(context, file).edit().putInt(key, value).apply();
    }
}
