/*
 * Stand-in for the maker's stats SDK, which can't be had: it logs events.
 */
package com.solrovia.mobo.sdk.stats;

import android.content.Context;
import android.util.Log;

public class StatsAgent {

    public static void init(Context context, int versionCode) {
    }

    public static void onEvent(Context context, String event) {
        Log.i("StatsAgent", event);
    }
}
