/*
 * Handles the device-registration response. A returned mphoneId is saved in the service's prefs
 * and set on the service, and then app statistics are reported. Failures and null bodies are
 * ignored.
 */
package com.jalbevia.phone.service;

import org.json.JSONObject;

class StatisticCallback extends com.tordaza.http.JsonObjectResponseHandler {
	final StatisticService service;

	StatisticCallback(StatisticService service) {
		this.service = service;
	}

	@Override
	protected void onFailure2() {
	}

	@Override
	protected void onSuccess(Object response) {
		handleMphoneResponse((JSONObject) response);
	}

	protected void handleMphoneResponse(JSONObject data) {
		if (data == null)
			return;
		long mphoneIdValue = data.optLong("mphoneId", -1L);
		// optLong yields -1 when mphoneId is missing or not numeric, so such a response leaves the
		// device unregistered.
		if (mphoneIdValue != -1L) {
			service.getPrefs().putLong2("mphoneId",
					mphoneIdValue);
			service.setMphoneId(Long.valueOf(mphoneIdValue));
			service.reportAppStatistics();
		}
	}
}
