/*
 * Handles each floating-tag reply for CoinTagDialog. A successful reply updates the chart quote
 * and schedules the next poll five seconds later; a failed request starts the floating window.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.chart.KlineFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class FloatTagCallback extends JsonObjectResponseHandler {
	final CoinTagDialog parent;

	FloatTagCallback(CoinTagDialog parent) {
		this.parent = parent;
	}

	@Override
	protected void onFailure2() {
		FloatWindowManager.start();
		parent.busyGuard.release();
	}

	@Override
	protected void onSuccess(Object response) {
		JSONObject data = (JSONObject) response;
		onTagLoaded(data);
	}

	protected void onTagLoaded(JSONObject resp) {
		if (resp.optBoolean("success") && resp.optJSONArray("data") != null
				&& parent.isActive()) {
			((KlineFragment) parent.getPage())
					.updateQuote(resp.optJSONArray("data"));
			parent.handler.postDelayed(parent.pollTask, 5000L);
		}
		// Released on both branches so the next tick can send. An unsuccessful reply schedules no
		// tick, which ends polling.
		parent.busyGuard.release();
	}
}
