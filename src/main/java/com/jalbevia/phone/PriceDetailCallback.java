/*
 * Shows the remaining time on the quote detail page on each tick. When the countdown ends it
 * passes -1 to hide the countdown, refreshes the market info and marks the activity visible.
 */
package com.jalbevia.phone;

import com.jalbevia.phone.chart.QuoteDetailPage;
import com.tordaza.countdown.CountdownListener;

class PriceDetailCallback extends CountdownListener {
	final PriceDetailActivity activity;

	PriceDetailCallback(PriceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onTick() {
		((QuoteDetailPage) activity.getPage()).setCountdown(getRemaining());
	}

	@Override
	public final void onFinish() {
		((QuoteDetailPage) activity.getPage()).setCountdown(-1);
		activity.refreshMarketInfo();
		activity.visible = true;
	}
}
