/*
 * Holds the latest Wi-Fi scan results in one shared instance. init re-reads them from WifiManager
 * and then runs the single registered listener, so a screen set as listener redraws whenever
 * results are reloaded. getScanResults returns the list from the last init and is null before the
 * first one.
 */
package com.solrovia.wifi.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.solrovia.commonlib.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class WifiDataManager {

    private static WifiDataManager instance;

    private Context context;
    private List<ScanResult> scanResults;
    private Runnable listener;

    public static WifiDataManager getInstance(Context context) {
        if (instance == null)
            instance = new WifiDataManager();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void init() {
        List<ScanResult> results = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults();
        // A null list from the system becomes an empty one, so callers can loop over it without a
        // check.
        scanResults = results == null ? new ArrayList<>() : results;
        MLog.d("WifiDataManager", scanResults.size() + " networks");
        if (listener != null)
            listener.run();
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    /**
     * Only one listener is kept, and setting another replaces it.
     */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }
}
