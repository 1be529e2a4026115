/*
 * Countdown listener for TradesFragment that reloads trades when the countdown finishes, but only
 * if settings report the app as visible. When the app is not visible, that reload is skipped.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.CountdownListener;

class TradesRefreshListener extends CountdownListener {
    final TradesFragment owner;

    TradesRefreshListener(TradesFragment tradesFragment) {
        owner = tradesFragment;
    }

    @Override
    public final void onFinish() {
        if (SettingsProvider.getSettings().isAppVisible()) {
            owner.loadTrades();
        }
    }
}
