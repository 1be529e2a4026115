/*
 * Feeds the market list result back to the settings screen, reloading the SettingsPage's alert
 * mode on success or error and freeing the fragment's loader after each outcome.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SettingsPage;
import com.jalbevia.phone.util.MarketListListener;

import org.json.JSONArray;

class LoadAlertListCallback implements MarketListListener {
    final SettingsFragment owner;

    LoadAlertListCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        ((SettingsPage) owner.getPage()).reloadAlertMode();
        ((SettingsPage) owner.getPage()).toastShortRes(R.string.fail_to_connect_server);
        owner.loader.release();
    }

    @Override
    public void onSuccess(JSONArray markets) {
        // The markets reach the page only while the fragment is active.
        if(owner.isActive()) {
            ((SettingsPage)owner.getPage()).reloadAlertMode();
            ((SettingsPage)owner.getPage()).onEvent(43, markets);
        }
        owner.loader.release();
    }
}
