/*
 * Handles replies to saves and deletes from SinglePriceAlarmPage: success reloads the alarms, a
 * false success flag toasts the server's error text, and a network failure toasts a connection
 * message.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SingleAlarmFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

final class SingleSaveCallback extends
		JsonObjectResponseHandler {
	final SinglePriceAlarmPage page;

	SingleSaveCallback(SinglePriceAlarmPage singlepricealarmfragment) {
		page = singlepricealarmfragment;
	}

	@Override
    protected void onFailure2() {
		if (page.isActive()) {
			// Loading is dismissed only while visible; the toast needs just an active page.
			if (page.isVisible())
				((SingleAlarmFragment) page.getPage()).dismissLoading();
			((SingleAlarmFragment) page.getPage()).toastShortRes(R.string.fail_to_connect_server);
		}
		page.loader.release();
	}

	@Override
    protected void onSuccess(Object obj) {
		handleSaveResult((JSONObject) obj);
	}

	protected void handleSaveResult(JSONObject jsonobject) {
		// Released before page.loadWarms, which needs loader through tryAcquire; otherwise the
		// reload would be skipped.
		page.loader.release();
		if (page.isActive()) {
			if (jsonobject.optInt("errorCode") == 1)
				LoginDialogHelper.showLoginDialog(page);
			if (jsonobject.optBoolean("success"))
				page.loadWarms();
			else {
				((SingleAlarmFragment) page.getPage()).dismissLoading();
				((SingleAlarmFragment) page.getPage()).toastShort(jsonobject
						.optString("error"));
			}
		}
	}
}
