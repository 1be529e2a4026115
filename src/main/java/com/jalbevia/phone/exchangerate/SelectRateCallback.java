/*
 * Completes the rate on/off request from CustomExchangeRateFragment. When the reply reports
 * success, the flag that was sent (1 or 0) is stored in settings and the switch is redrawn. A
 * failed request shows a network-error toast.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomRateFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class SelectRateCallback extends JsonObjectResponseHandler {
	final CustomExchangeRateFragment parent;

	SelectRateCallback(CustomExchangeRateFragment parent) {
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
		onRateSelected(data);
	}

	protected void onRateSelected(JSONObject resp) {
		if (resp.optBoolean("success")) {
			SettingsProvider.getSettings().setCutsomRateState(parent.rateFlag);
			((CustomRateFragment) parent.getPage()).refreshRateSwitch();
		}
		// Released even when success is false, so the user can try the switch again.
		parent.guard.release();
	}
}
