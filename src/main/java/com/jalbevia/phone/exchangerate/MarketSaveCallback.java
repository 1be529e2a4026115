/*
 * Maps the market-save reply for CustomMarketFragment to a Boolean success flag, then hides the
 * loading view and closes the dialog when the flag is true. A failed request hides the loading
 * view and shows a connection toast.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomPlatformFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.http.JsonObjectMappingHandler;

import org.json.JSONObject;

class MarketSaveCallback extends JsonObjectMappingHandler {
	final CustomMarketFragment parent;

	MarketSaveCallback(CustomMarketFragment parent) {
		this.parent = parent;
	}

	protected Boolean parseSaveResult(JSONObject obj) {
		// An errorCode of 1 opens the login dialog, and the success flag is still returned and
		// handled afterwards.
		if (obj.optInt("errorCode") == 1) {
			LoginDialogHelper.showLoginDialog(parent);
		}
		return obj.optBoolean("success");
	}

	@Override
	protected void onFailure2() {
		if (parent.isActive()) {
			((CustomPlatformFragment) parent.getPage()).dismissLoading();
			((CustomPlatformFragment) parent.getPage())
					.toastShortRes(R.string.fail_to_connect_server);
		}
		parent.guard.release();
	}

	protected void onSaved(Boolean ok) {
		if (parent.isActive()) {
			((CustomPlatformFragment) parent.getPage()).dismissLoading();
			if (ok)
				parent.dismiss();
		}
		// Released on every path so a later save can be sent.
		parent.guard.release();
	}

	@Override
	protected void onSuccess(Object response) {
		Boolean m = (Boolean) response;
		onSaved(m);
	}

	@Override
	protected Object map(JSONObject obj) {
		Boolean resp = parseSaveResult(obj);
		return resp;
	}
}
