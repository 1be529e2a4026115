/*
 * Handles a tap on a quote row by building a Bundle of alert details from the row's JSON item and
 * handing it to the list fragment, which then shows its detail view. String fields are copied
 * first, then the market title, the signed percent change and the last price are added. A null
 * item makes the tap do nothing.
 */
package com.jalbevia.phone.chart;

import android.os.Bundle;
import android.view.View;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.Currency;

import org.json.JSONObject;

class AlertClickListener implements View.OnClickListener {
    final QuoteItemRenderer renderer;
    private final JSONObject item;

    AlertClickListener(QuoteItemRenderer renderer, JSONObject item) {
        this.renderer = renderer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.item != null) {
            Bundle alertInfo = new Bundle();
            this.renderer.adapter.owner.copyStrings(this.item, alertInfo, "coin", "market", "market_title", "currency", "show");
            // For coins other than btc or ltc, this overwrites the copied market_title with
            // coin_title followed by the coin code.
            if (!this.item.optString("coin").contains("btc") && !this.item.optString("coin").contains("ltc")) {
                alertInfo.putString("market_title", new StringBuilder(String.valueOf(this.item.optString("coin_title"))).append(this.item.optString("coin")).toString());
            }
            double percent = this.item.optDouble("degree");
            // Positive changes get a "+" prefix (2.5 becomes "+2.5" plus the percent text),
            // negatives keep their own minus, and NaN, which optDouble returns for a missing or
            // non-numeric degree, shows as "- -".
            String percentStr = percent > 0.0d ? "+" + percent + this.renderer.getStringRes(R.string.percent) : percent < 0.0d ? new StringBuilder(String.valueOf(percent)).append(this.renderer.getStringRes(R.string.percent)).toString() : String.valueOf(percent).equals("NaN") ? "- -" : new StringBuilder(String.valueOf(percent)).append(this.renderer.getStringRes(R.string.percent)).toString();
            alertInfo.putString("degree", percentStr);
            // Any currency id other than USD falls back to the CNY price.
            if (this.item.optInt("currency") == Currency.USD.getId()) {
                alertInfo.putString("last", this.item.optString("price_usd"));
            } else {
                alertInfo.putString("last", this.item.optString("price_cny"));
            }
            this.renderer.adapter.owner.detailArgs = alertInfo;
            this.renderer.adapter.owner.showDetail();
        }
    }
}
