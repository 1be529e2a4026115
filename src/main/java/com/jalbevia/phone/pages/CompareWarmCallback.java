/*
 * Receives the alarm records fetched by PriceAlarmComparePage.loadWarms, shows them and caches
 * them per price type; parseWarms turns the JSON into an array, showWarms applies it, and both
 * outcomes release requestLock.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CompareAlarmFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.common.EmptyConstants;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.util.DefaultUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class CompareWarmCallback extends
		JsonObjectMappingHandler {
	final PriceAlarmComparePage page;

	CompareWarmCallback(
			PriceAlarmComparePage comparealarmfragment) {
		page = comparealarmfragment;
	}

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
			if (page.isVisible())
				((CompareAlarmFragment) page.getPage()).dismissLoading();
			((CompareAlarmFragment) page.getPage()).toastShortRes(R.string.fail_to_connect_server);
		}
		page.requestLock.release();
	}

	@Override
    protected void onSuccess(Object obj) {
		showWarms((JSONArray) obj);
	}

	protected void showWarms(JSONArray jsonarray) {
		if (page.isActive() && page.isVisible()) {
			// With no market list yet, loadMarkets is started and the loading indicator is left up
			// for MarketInfoCallback to dismiss; otherwise it is dismissed here.
			if (page.marketArray == null)
				page.loadMarkets();
			else
				((CompareAlarmFragment) page.getPage()).dismissLoading();
			((CompareAlarmFragment) page.getPage()).showRecords(jsonarray);
			// Keyed by page.priceType as read when the response arrives; nothing is cached when
			// the page is inactive or not visible.
			page.warmCache.put(page.priceType, jsonarray);
		}
		page.requestLock.release();
	}

	@Override
    protected Object map(org.json.JSONObject jsonobject) {
		return parseWarms(jsonobject);
	}
}
