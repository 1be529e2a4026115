/*
 * Shows or hides the network tip on the tools page when connectivity changes. While the owning
 * ToolsFragment is active, a connectivity-change broadcast reads the active network and picks a
 * tip state. The owner's page must be a ToolsTabFragment, as both casts require.
 */
package com.jalbevia.phone.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalbevia.phone.chart.ToolsTabFragment;

class ConnectivityChangeReceiver extends BroadcastReceiver {
    final ToolsFragment owner;

    ConnectivityChangeReceiver(ToolsFragment toolsFragment) {
        owner = toolsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!owner.isActive() || !intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            return;
        }
        // No active network gives null, which counts as offline and shows the tip.
        NetworkInfo networkInfo = ((ConnectivityManager) owner.getActivity().getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            ((ToolsTabFragment) owner.getPage()).hideNetworkTip();
        } else {
            ((ToolsTabFragment) owner.getPage()).showNetworkTip();
        }
    }
}
