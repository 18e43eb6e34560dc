/*
 * Stores reply strings in a private preferences file. Each key is the version prefix plus the key,
 * and optionally the current user name, so another app version or another user reads a different
 * entry. Writes use apply, so they are queued and not finished when the call returns. Reads,
 * including handleCache, are synchronous.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellanor.supply.myinterface.CacheResultListener;

import java.util.Map;

/**
 * Keeps server replies (for example the home page under "HOME") so a screen can show them before
 * fresh data arrives. Entries live in the preferences file "preferences_cache", under the app
 * version, the key and, for per-user entries, the logged-in user name; entries of other versions
 * are dropped by clearOldVersionCache.
 */
public class CacheUtil {

    private static final String FILE = "preferences_cache";

    private static SharedPreferences open(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String versionPrefix(Context context) {
        return BBCUtil.getVersionName(context) + "_";
    }

    /**
     * byUser ties the entry to the user now logged in (preferences_bbc "userName2").
     */
    private static String entryKey(Context context, String key, boolean byUser) {
        String entry = versionPrefix(context) + key;
        if (byUser) {
            // For example, version 1.2, key HOME and user a give the key "1.2_HOME_a".
            entry += "_" + PreferencesUtil.getString(context, "preferences_bbc", Constants.USER_NAME);
        }
        return entry;
    }

    public static void cacheData(Context context, String key, String data, boolean byUser) {
        open(context).edit().putString(entryKey(context, key, byUser), data).apply();
    }

    public static boolean isCacheData(Context context, String key, boolean byUser) {
        return !BBCUtil.isEmpty(open(context).getString(entryKey(context, key, byUser), null));
    }

    /**
     * Hands the cached data to the listener right away: (true, data) when there is an entry,
     * (false, null) when there is none.
     */
    public static void handleCache(Context context, String key, boolean byUser, CacheResultListener listener) {
        String data = open(context).getString(entryKey(context, key, byUser), null);
        // The listener is called exactly once, on the calling thread, before this method returns.
        listener.cacheResult(!BBCUtil.isEmpty(data), data);
    }

    /**
     * Removes every entry written by another app version.
     */
    public static void clearOldVersionCache(Context context) {
        SharedPreferences sp = open(context);
        String prefix = versionPrefix(context);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            // Only the prefix is compared. After an update from 1.2 to 1.3, every key starting
            // "1.2_" is removed, whether or not it is tied to a user.
            if (!e.getKey().startsWith(prefix)) {
                editor.remove(e.getKey());
            }
        }
        // Removals go through the editor, not the map from getAll, and one apply commits them all
        // after the loop.
        editor.apply();
    }
}
