/*
 * Holds the device's Android ID from secure settings; init reads it, and it is null until then.
 */
package com.wifi.support.core;

import android.content.Context;
import android.provider.Settings;

public class SupportCore {

    public static String androidId;

    public static void init(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
