/*
 * Handles the coin-request reply for CoinTagDialog. It feeds the data array to the chart page and
 * passes the array's first element back to the dialog, which may then start tag polling.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.chart.KlineFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class CoinLoadCallback extends JsonObjectResponseHandler {
	final CoinTagDialog parent;

	CoinLoadCallback(CoinTagDialog parent) {
		this.parent = parent;
	}

	@Override
	protected void onFailure2() {
	}

	@Override
	protected void onSuccess(Object response) {
		JSONObject data = (JSONObject) response;
		onCoinLoaded(data);
	}

	protected void onCoinLoaded(JSONObject resp) {
		// The reply is skipped when the dialog is inactive, the success flag is not true, or data
		// is not an array.
		if (parent.isActive() && resp != null && resp.optBoolean("success")
				&& resp.optJSONArray("data") != null) {
			((KlineFragment) parent.getPage())
					.setChatData(resp.optJSONArray("data"));
			// An empty array gives null from optJSONObject(0), and handleCoin treats null as hide.
			parent.handleCoin(resp.optJSONArray("data")
					.optJSONObject(0));
		}
	}
}
