/*
 * Animated page that shows an ExchangeCalculator and, once the page is ready, hands it the rate
 * data stored by setRateInfo.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ExchangeCalculator;
import com.tordaza.page.Page;

import org.json.JSONObject;

public class CurrentExchangeRateFragment extends
		com.jalbevia.phone.exchangerate.AnimatedPage {

	private JSONObject rateInfo = null;

	@Override
	protected int getLayoutId() {
		return R.layout.page_current_exchange_rate;
	}

	@Override
	protected Class getPageClass() {
		return ExchangeCalculator.class;
	}

	protected void onViewBound(ExchangeCalculator v) {
		v.updateRates(rateInfo);
	}

	@Override
	protected void onPageReady(Page p) {
		onViewBound((ExchangeCalculator) p);
	}

	/**
	 * Call this before the page is ready; the calculator receives the value only in onViewBound.
	 */
	public void setRateInfo(JSONObject p) {
		rateInfo = p;
	}

}
