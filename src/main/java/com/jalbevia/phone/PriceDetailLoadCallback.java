/*
 * Handles the quote detail response for the price detail activity. On success it tags the JSON
 * with the activity's coin and market and passes it to the quote page; on failure it shows a
 * connection toast. Both paths restart the float window when the activity is visible and release
 * the loading state.
 */
package com.jalbevia.phone;

import com.jalbevia.phone.chart.QuoteDetailPage;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PriceDetailLoadCallback extends JsonObjectResponseHandler {
	final PriceDetailActivity activity;

	PriceDetailLoadCallback(PriceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFailure2() {
		if (!activity.paused) {
			((QuoteDetailPage) activity.getPage())
					.toastShortRes(R.string.fail_to_connect_server);
		}
		if (activity.visible) {
			FloatWindowManager.start();
		}
		// Released on failure as well as success, so the loading state is not left held after
		// either outcome.
		activity.loadingState.release();
	}

	@Override
	protected void onSuccess(Object content) {
		handlePriceDetail((JSONObject) content);
	}

	protected void handlePriceDetail(JSONObject content) {
		if (!activity.paused) {
			try {
				// If a put fails, the ticker is still updated with whatever the object holds.
				content.put("coin", activity.coin);
				content.put("market", activity.market);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			((QuoteDetailPage) activity.getPage()).updateTicker(content);
		}
		if (activity.visible) {
			FloatWindowManager.start();
		}
		activity.loadingState.release();
	}
	
}
