/*
 * Registers an unnamed receiver on the application context for scan-results broadcasts, and the
 * receiver reloads WifiDataManager each time one arrives. No reference to the receiver is kept, so
 * it stays registered, and each call to init adds another receiver.
 */
package com.solrovia.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.solrovia.wifi.manager.WifiDataManager;
import com.solrovia.wifimaster.WMApplication;

public class WifiReceiverManager {

    public static void init() {
        WMApplication.applicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WifiDataManager.getInstance(context).init();
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }
}
