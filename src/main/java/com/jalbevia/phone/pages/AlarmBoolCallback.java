/*
 * Reads a success flag from a JSON response and, for an active page, saves the block address and
 * reloads addresses when the flag is true.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.BlockAddrFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.http.JsonObjectMappingHandler;

import org.json.JSONObject;

class AlarmBoolCallback extends
		JsonObjectMappingHandler {
	final AddressFragment page;

	AlarmBoolCallback(
			AddressFragment blockaddressfragment) {
		page = blockaddressfragment;
	}

	/**
	 * optBoolean yields false when success is missing, so a response without the key never
	 * triggers a reload; errorCode 1 also opens the login dialog.
	 */
	protected Boolean parseSuccess(JSONObject jsonobject) {
		if (jsonobject.optInt("errorCode") == 1)
			LoginDialogHelper.showLoginDialog(page);
		return Boolean.valueOf(jsonobject.optBoolean("success"));
	}

	@Override
    protected void onFailure2() {
		if (page.isActive()) {
			((BlockAddrFragment) page.getPage()).saveBlockAddr();
			((BlockAddrFragment) page.getPage()).toastShortRes(R.string.fail_to_connect_server);
		}
		page.loader.release();
	}

	protected void showResult(Boolean boolean1) {
		// Unlike onFailure2, the loader is released before the page is touched, ahead of any
		// loadAddress call.
		page.loader.release();
		if (page.isActive()) {
			((BlockAddrFragment) page.getPage()).saveBlockAddr();
			if (boolean1.booleanValue())
				page.loadAddress();
		}
	}

	@Override
    protected void onSuccess(Object obj) {
		showResult((Boolean) obj);
	}

	@Override
    protected Object map(org.json.JSONObject jsonobject) {
		return parseSuccess(jsonobject);
	}
}
