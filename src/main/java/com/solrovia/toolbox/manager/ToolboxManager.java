/*
 * Tracks the current Wi-Fi connection for the toolbox screen through one shared instance. init
 * reads the connection from WifiManager, and start registers the instance for network-state
 * broadcasts, each of which runs init again. stop unregisters it. getConnection returns the last
 * connection read, or null when there is none.
 */
package com.solrovia.toolbox.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class ToolboxManager extends BroadcastReceiver {

    private static ToolboxManager instance;

    private Context context;
    private WifiInfo connection;
    private boolean started;

    public static ToolboxManager getInstance(Context context) {
        if (instance == null)
            instance = new ToolboxManager();
        // Keeps the application context rather than the caller's, so the singleton holds no
        // activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void init() {
        WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // A network ID of -1 means no network is connected, and that case is stored as null.
        connection = info.getNetworkId() != -1 ? info : null;
    }

    public void start() {
        context.registerReceiver(this, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        started = true;
    }

    public static void stop() {
        // Does nothing when no instance exists yet or it was never started.
        if (instance != null && instance.started) {
            instance.context.unregisterReceiver(instance);
            instance.started = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every network state change re-reads the connection.
        init();
    }

    public WifiInfo getConnection() {
        return connection;
    }
}
