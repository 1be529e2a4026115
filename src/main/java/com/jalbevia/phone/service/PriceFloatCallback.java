/*
 * Handles price responses for the floating price window. Success with a data array hands the array
 * to PriceFloatService.deliverPrices. Failure replaces every shown price with "- -" in white. Each
 * path releases service.requestGuard exactly once.
 */
package com.jalbevia.phone.service;

import android.view.View;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.model.DisplayMode;

import org.json.JSONObject;

class PriceFloatCallback extends com.tordaza.http.JsonObjectResponseHandler {
	final PriceFloatService service;

	PriceFloatCallback(PriceFloatService service) {
		this.service = service;
	}

	@Override
	protected void onFailure2() {
		if (service.prices != null) {
			for (int i = 0; i < service.prices.size(); i++) {
				View child = null;
				// The display mode picks the container: in roll mode rows are the flipper's
				// children, otherwise the plain container's, and the i-th child is treated as the
				// i-th price row.
				if (SettingsProvider.getSettings().getFloatDisplayMode() == DisplayMode.ROLL_DISPLAY
						.getValue()) {
					if (service.flipper != null)
						child = service.flipper.getChildAt(i);
				} else if (service.noFlipperContainer != null) {
					child = service.noFlipperContainer.getChildAt(i);
				}
				// A missing container, or an index past the container's child count, gives a null
				// child, and that row is skipped.
				if (child != null) {
					TextView priceText = (TextView) child
							.findViewById(R.id.price);
					priceText.setText("- -");
					priceText.setTextColor(service.getResources().getColor(
							R.color.white));
				}
			}
		}
		service.requestGuard.release();
	}

	@Override
	protected void onSuccess(Object response) {
		handlePriceResponse((JSONObject) response);
	}

	protected void handlePriceResponse(JSONObject body) {
		// A body without success set to true, or without a data array, delivers nothing, but the
		// guard is still released.
		if (body.optBoolean("success") && body.optJSONArray("data") != null)
			PriceFloatService.deliverPrices(service, body.optJSONArray("data"));
		service.requestGuard.release();
	}
}
