/*
 * Applies a detail response to the page's QuotationFragment and restarts the page countdown,
 * pausing the data on failure; both paths release page.loader last.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.QuotationFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class DetailCallback extends JsonObjectResponseHandler {
	final AtcPriceFragment page;

	DetailCallback(
			AtcPriceFragment quotationfragment) {
		page = quotationfragment;
	}

	@Override
    protected void onFailure2() {
		page.startCountdown();
		((QuotationFragment) page.getPage()).pauseData();
		page.loader.release();
	}

	@Override
    protected void onSuccess(Object obj) {
		handleDetail((JSONObject) obj);
	}

	protected void handleDetail(JSONObject jsonobject) {
		// A refresh time of -1 skips the countdown here, while onFailure2 starts it
		// unconditionally.
		if (SettingsProvider.getSettings().getRefreshTime() != -1)
			page.startCountdown();
		page.notifyLoadEnd();
		((QuotationFragment) page.getPage()).update(jsonobject
				.optJSONObject("data"));
		page.loader.release();
	}
}
