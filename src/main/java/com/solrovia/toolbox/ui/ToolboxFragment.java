/*
 * Shows the current Wi-Fi connection as text in a single TextView. The text is set only in
 * onResume, from the connection ToolboxManager last stored, so a change appears only after the
 * fragment resumes again.
 */
package com.solrovia.toolbox.ui;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrovia.toolbox.manager.ToolboxManager;
import com.solrovia.wifiseeker.R;

public class ToolboxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextView(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView textView = (TextView) getView();
        WifiInfo info = ToolboxManager.getInstance(getActivity()).getConnection();
        // Null means not connected. Otherwise the SSID, IP, link speed and RSSI fill the
        // toolbox_info string, and formatIpAddress turns the int address into dotted form, so 0
        // becomes 0.0.0.0.
        if (info == null)
            textView.setText(R.string.toolbox_none);
        else
            textView.setText(getString(R.string.toolbox_info, info.getSSID(),
                    Formatter.formatIpAddress(info.getIpAddress()), info.getLinkSpeed(), info.getRssi()));
    }
}
