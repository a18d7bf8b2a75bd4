/*
 * A started service that asks WifiManager for a fresh scan each time it is started; the results
 * arrive later as a scan-results broadcast.
 */
package com.solrovia.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

public class WMService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((WifiManager) getSystemService(WIFI_SERVICE)).startScan();
        // The system does not restart the service if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
