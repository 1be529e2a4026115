/*
 * Maps a JSON response to an array for the page's BlockAddrFragment: map calls parseArray, and
 * onSuccess hands the array to showArray, which ends the refresh and sets the block list.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.BlockAddrFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.common.EmptyConstants;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.util.DefaultUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class AlarmArrayCallback extends
		JsonObjectMappingHandler {
	final AddressFragment page;

	AlarmArrayCallback(
			AddressFragment addressfragment) {
		page = addressfragment;
	}

	/**
	 * An errorCode of 1 opens the login dialog, yet parsing continues; the data array, which
	 * optJSONArray leaves null when absent, goes to firstNonNull together with emptyJsonArray.
	 */
	protected JSONArray parseArray(JSONObject jsonobject) {
		if (jsonobject.optInt("errorCode") == 1)
			LoginDialogHelper.showLoginDialog(page);
		return DefaultUtils.firstNonNull(
				jsonobject.optJSONArray("data"),
				EmptyConstants.emptyJsonArray);
	}

	@Override
    protected void onFailure2() {
		if (page.isActive())
			((BlockAddrFragment) page.getPage()).completeRefresh();
		page.loader.release();
	}

	@Override
    protected void onSuccess(Object obj) {
		showArray((JSONArray) obj);
	}

	protected void showArray(JSONArray jsonarray) {
		if (page.isActive()) {
			((BlockAddrFragment) page.getPage()).completeRefresh();
			((BlockAddrFragment) page.getPage()).setBlockList(jsonarray);
		}
		// Released outside the isActive check, so the loader is freed even when the page has gone
		// inactive.
		page.loader.release();
	}

	@Override
    protected Object map(org.json.JSONObject jsonobject) {
		return parseArray(jsonobject);
	}
}
