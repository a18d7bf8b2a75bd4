/*
 * Stand-in for the maker's ad SDK, which can't be had: it shows no ads.
 */
package com.solrovia.mobo.sdk;

import android.content.Context;

public class MoboSDK {

    public static void init(Context context, String versionCode, boolean debug) {
    }

    public static void start(Context context) {
    }
}
