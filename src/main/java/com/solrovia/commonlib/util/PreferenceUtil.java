/*
 * Reads and writes values in one private SharedPreferences file named wifiseeker, which every
 * method opens through preferences.
 */
package com.solrovia.commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("wifiseeker", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null.
        return preferences(context).getString(key, null);
    }

    /**
     * A flag that was never stored reads as false.
     */
    public static boolean getFlag(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves to disk in the background, but reads in this process see the new value at
        // once.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
