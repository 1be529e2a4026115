/*
 * Handles the reply to a save or delete posted by PriceAlarmComparePage: success reloads the alarm
 * list, a false success flag shows the server's error text, and a network failure toasts a
 * connection message.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CompareAlarmFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

final class CompareSaveCallback extends
		JsonObjectResponseHandler {
	final PriceAlarmComparePage page;

	CompareSaveCallback(
			PriceAlarmComparePage comparealarmfragment) {
		page = comparealarmfragment;
	}

	@Override
    protected void onFailure2() {
		if (page.isActive()) {
			// Loading is dismissed only while visible, but the toast is shown for any active page.
			if (page.isVisible())
				((CompareAlarmFragment) page.getPage()).dismissLoading();
			((CompareAlarmFragment) page.getPage()).toastShortRes(R.string.fail_to_connect_server);
		}
		page.requestLock.release();
	}

	@Override
    protected void onSuccess(Object obj) {
		handleSaveResult((JSONObject) obj);
	}

	protected void handleSaveResult(JSONObject jsonobject) {
		// Released first because page.loadWarms takes requestLock with tryAcquire; if the lock
		// were still held, the reload would be skipped.
		page.requestLock.release();
		if (page.isActive()) {
			if (jsonobject.optInt("errorCode") == 1)
				LoginDialogHelper.showLoginDialog(page);
			if (jsonobject.optBoolean("success"))
				page.loadWarms();
			else {
				((CompareAlarmFragment) page.getPage()).dismissLoading();
				((CompareAlarmFragment) page.getPage()).toastShort(jsonobject
						.optString("error"));
			}
		}
	}

}
