/*
 * Handles price responses for the price notification. Success with a data array passes the array
 * to PriceNotificationService.deliverPrices. On failure, a network-error text becomes both the
 * ticker and content text, and null is delivered in place of data.
 */
package com.jalbevia.phone.service;

import org.json.JSONObject;

class PriceNotificationCallback extends
		com.tordaza.http.JsonObjectResponseHandler {
	final PriceNotificationService service;

	PriceNotificationCallback(PriceNotificationService service) {
		this.service = service;
	}

	@Override
	protected void onFailure2() {
		service.tickerText = "网络异常，获取价格失败";
		service.contentText = "网络异常，获取价格失败";
		PriceNotificationService.deliverPrices(service, null);
		service.requestGuard.release();
		service.requestGuard.release();
	}

	@Override
	protected void onSuccess(Object response) {
		handlePriceResponse((JSONObject) response);
	}

	protected void handlePriceResponse(JSONObject body) {
		// An unsuccessful body, or one without a data array, delivers nothing but still releases
		// the guard once.
		if (body.optBoolean("success") && body.optJSONArray("data") != null)
			PriceNotificationService.deliverPrices(service, body.optJSONArray("data"));
		service.requestGuard.release();
	}
}
