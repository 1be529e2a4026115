/*
 * Handles the JSON response of a quotation request: on success it opens a dialog showing the rate
 * info, and in both outcomes it hides the tab fragment's sub page, but only while the page is
 * active.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.QuotationTabsFragment;
import com.jalbevia.phone.exchangerate.CurrentExchangeRateFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class QuotationCallback extends JsonObjectResponseHandler {
    final QuotationPage quotePage;

    QuotationCallback(QuotationPage page) {
        this.quotePage = page;
    }

    @Override
    protected void onFailure2() {
        if (quotePage.isActive()) {
            ((QuotationTabsFragment) quotePage.getPage()).hideSubPage();
        }

    }

    @Override
    protected void onSuccess(Object result) {
        // Assumes the parsed result is a JSONObject, and any other type throws ClassCastException.
        showNotice((JSONObject) result);
    }

    protected void showNotice(JSONObject result) {
        if (quotePage.isActive()) {
            CurrentExchangeRateFragment dialog = new CurrentExchangeRateFragment();
            dialog.setRateInfo(result);
            dialog.show(quotePage.getChildFragmentManager(), null);
            ((QuotationTabsFragment) quotePage.getPage()).hideSubPage();
        }
    }
}
