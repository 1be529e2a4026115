/*
 * Reacts to broadcasts for a quotation page: on a connectivity change it shows or hides the
 * network tip in the page's tab fragment, and on every broadcast it resets the stored refresh time
 * from the wifi-only setting and the current network.
 */
package com.jalbevia.phone.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalbevia.phone.chart.QuotationTabsFragment;
import com.jalbevia.phone.settings.SettingsProvider;

class ConnectivityReceiver extends BroadcastReceiver {
    final QuotationPage quotePage;

    ConnectivityReceiver(QuotationPage page) {
        this.quotePage = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity-change action updates the tip, while the refresh-time step below
        // runs for any action this receiver gets.
        if (intent.getAction()
                .equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            ConnectivityManager connectivityManager =
                    ((ConnectivityManager) quotePage.getActivity()
                            .getSystemService("connectivity"));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network means no connection, so the tip is shown.
            if (networkInfo != null && networkInfo.isAvailable()) {
                ((QuotationTabsFragment) quotePage.getPage()).hideNetworkTip();

            } else {

                ((QuotationTabsFragment) quotePage.getPage()).showNetworkTip();
            }

        }
        // with wifi-only refresh, auto refresh is turned off while not on wifi
        if (SettingsProvider.getSettings().isEconomizeNetworkFlowIsSet()) {
            if (quotePage.isWifi()) {
                int refreshSeconds = SettingsProvider.getSettings().getEconomizeNetworkFlow();
                SettingsProvider.getSettings().setRefreshTime(refreshSeconds);
            } else {

                // -1 marks auto refresh as off, and QuotationListener then shows a refresh button
                // instead of progress.
                SettingsProvider.getSettings().setRefreshTime(-1);
            }
        } else {
            int refreshSeconds = SettingsProvider.getSettings().getEconomizeNetworkFlow();
            SettingsProvider.getSettings().setRefreshTime(refreshSeconds);
        }

    }
}
