/*
 * Debug logging switch: init records whether the app is built debuggable, and d writes to logcat
 * only in that case.
 */
package com.solrovia.commonlib.log;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.solrovia.wifimaster.WMApplication;

public class MLog {

    private static boolean debug;

    public static void init() {
        // Needs WMApplication.applicationContext to be set already; until init runs, debug stays
        // false and d prints nothing.
        debug = (WMApplication.applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String message) {
        if (debug)
            Log.d(tag, message);
    }
}
