/*
 * When a countdown ends, reloads the page's data, but only if the app is visible and the currently
 * selected item matches this page's type.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.CountdownListener;

class AccountRefreshListener extends CountdownListener {
    final PriceListPage page;

    AccountRefreshListener(PriceListPage page) {
        this.page = page;
    }

    @Override
    public final void onFinish() {
        if (SettingsProvider.getSettings().isAppVisible()
                && SettingsProvider.getSettings().getCurrentItem() == page.type) {
            page.refreshData();
        }
    }
}
