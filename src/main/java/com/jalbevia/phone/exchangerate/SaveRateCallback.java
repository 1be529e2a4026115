/*
 * Completes the custom-rate save from CustomExchangeRateFragment. Any parsed reply stores the sent
 * rate in settings and shows the saved state; a failed request shows a network-error toast.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomRateFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class SaveRateCallback extends JsonObjectResponseHandler {
	final CustomExchangeRateFragment parent;

	SaveRateCallback(CustomExchangeRateFragment parent) {
		this.parent = parent;
	}

	@Override
	protected void onFailure2() {
		((CustomRateFragment) parent.getPage())
				.toastShortRes(R.string.msg_network_error);
		parent.guard.release();
	}

	@Override
	protected void onSuccess(Object response) {
		JSONObject data = (JSONObject) response;
		onRateSaved(data);
	}

	protected void onRateSaved(JSONObject resp) {
		SettingsProvider.getSettings().setCustomRateValue(parent.rate);
		((CustomRateFragment) parent.getPage()).showRateSaved();
		// Releasing guard lets the next rate or switch request through.
		parent.guard.release();
	}
}
