/*
 * Drives the quotation page's refresh countdown view: it shows the count view at start, the
 * remaining value on each tick, and at the end either progress or a refresh button.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.QuotationTabsFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.CountdownListener;

class QuotationListener extends CountdownListener {
    final QuotationPage quotePage;

    QuotationListener(QuotationPage page) {
        this.quotePage = page;
    }

    @Override
    protected void onTick() {
        ((QuotationTabsFragment) quotePage.getPage()).showRefreshCount(this.getRemaining());

    }

    @Override
    protected void onFinish() {

        // -1 means auto refresh is off, as ConnectivityReceiver sets it off wifi, so a manual
        // button is shown.
        if (SettingsProvider.getSettings().getRefreshTime() != -1) {

            ((QuotationTabsFragment) quotePage.getPage()).showRefreshProgress();
        } else {
            ((QuotationTabsFragment) quotePage.getPage()).showRefreshButton();
        }

    }

    @Override
    protected void onStart() {
        ((QuotationTabsFragment) quotePage.getPage()).showCountView();
    }
}
