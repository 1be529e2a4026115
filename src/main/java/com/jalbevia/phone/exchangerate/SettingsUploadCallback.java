/*
 * Handles the result of a FloatDisplaySetDialog request. On error it dismisses the fragment's mode
 * dialog and shows a connection-failure toast. On success, and only while the page is active, it
 * dismisses that dialog and forwards the array as event 43. Both paths release the dialog's
 * requestLock.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.FloatSettingsFragment;
import com.jalbevia.phone.util.MarketListListener;

import org.json.JSONArray;

class SettingsUploadCallback implements MarketListListener {
	final FloatDisplaySetDialog page;

	SettingsUploadCallback(FloatDisplaySetDialog floatDisplaySetDialog) {
		page = floatDisplaySetDialog;
	}

	@Override
	public void onError() {
		((FloatSettingsFragment) page.getPage()).dismissModeDialog();
		((FloatSettingsFragment) page.getPage())
				.toastShortRes(R.string.fail_to_connect_server);
		page.requestLock.release();
	}

	@Override
	public void onSuccess(JSONArray array) {
		if (page.isActive()) {
			((FloatSettingsFragment) page.getPage()).dismissModeDialog();
			((FloatSettingsFragment) page.getPage()).onEvent(
					43, array);
		}
		// Released even when the page is inactive, so the next request can still acquire the lock.
		page.requestLock.release();
	}
}
