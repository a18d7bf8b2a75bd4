/*
 * Lists scanned networks, one row per ScanResult showing its SSID and level. Once its view exists,
 * the fragment becomes WifiDataManager's listener and fills the list once. Each later reload calls
 * run again, which rebuilds the rows from the current results.
 */
package com.solrovia.wifi.ui;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.solrovia.wifi.manager.WifiDataManager;
import com.solrovia.wifiseeker.R;

public class WiFiListFragment extends ListFragment implements Runnable {

    private ArrayAdapter<String> adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        setEmptyText(getString(R.string.wifi_empty));
        WifiDataManager.getInstance(getActivity()).setListener(this);
        run();
    }

    @Override
    public void run() {
        // Clearing first means every reload replaces the rows instead of adding to them, while
        // identical results still get one row each.
        adapter.clear();
        // Also runs after the fragment is gone, hence the adapter's context.
        for (ScanResult result : WifiDataManager.getInstance(adapter.getContext()).getScanResults())
            adapter.add(adapter.getContext().getString(R.string.wifi_item, result.SSID, result.level));
    }
}
