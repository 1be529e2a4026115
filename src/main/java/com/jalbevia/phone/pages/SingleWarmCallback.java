/*
 * Receives records fetched by SinglePriceAlarmPage.loadWarms: map parses the JSON into an array,
 * showWarms displays it and stores it in warmCache, and both outcomes release loader.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SingleAlarmFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.common.EmptyConstants;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.util.DefaultUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SingleWarmCallback extends
		JsonObjectMappingHandler {
	final SinglePriceAlarmPage page;

	SingleWarmCallback(SinglePriceAlarmPage singlepricealarmfragment) {
		page = singlepricealarmfragment;
	}

	/**
	 * errorCode 1 opens the login dialog while still returning firstNonNull of the data array
	 * (null from optJSONArray when absent) and emptyJsonArray.
	 */
	protected JSONArray parseWarms(JSONObject jsonobject) {
		if (jsonobject.optInt("errorCode") == 1)
			LoginDialogHelper.showLoginDialog(page);
		return DefaultUtils.firstNonNull(
				jsonobject.optJSONArray("data"),
				EmptyConstants.emptyJsonArray);
	}

	@Override
    protected void onFailure2() {
		if (page.isActive()) {
			((SingleAlarmFragment) page.getPage()).dismissLoading();
			((SingleAlarmFragment) page.getPage()).toastShortRes(R.string.fail_to_connect_server);
		}
		page.loader.release();
	}

	@Override
    protected void onSuccess(Object obj) {
		showWarms((JSONArray) obj);
	}

	protected void showWarms(JSONArray jsonarray) {
		if (page.isActive()) {
			((SingleAlarmFragment) page.getPage()).dismissLoading();
			((SingleAlarmFragment) page.getPage()).showRecords(jsonarray);
			// Keyed by page.priceType as it stands when the response arrives; an inactive page
			// caches nothing, though loader is still released.
			page.warmCache.put(page.priceType, jsonarray);
		}
		page.loader.release();
	}

	@Override
    protected Object map(org.json.JSONObject jsonobject) {
		return parseWarms(jsonobject);
	}
}
