/*
 * Stores the market list fetched by PriceAlarmComparePage.loadMarkets and opens the compare dialog
 * if it was asked for before the list arrived.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.CompareAlarmFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

final class MarketInfoCallback extends
		JsonObjectResponseHandler {

	final PriceAlarmComparePage page;

	MarketInfoCallback(
			PriceAlarmComparePage comparealarmfragment) {
		page = comparealarmfragment;
	}

	@Override
    protected void onFailure2() {
	}

	@Override
    protected void onSuccess(Object obj) {
		handleMarkets((JSONObject) obj);
	}

	/**
	 * loadMarkets takes no requestLock, so nothing is released here; loading is dismissed for an
	 * active page whether or not success is true.
	 */
	protected void handleMarkets(JSONObject jsonobject) {
		if (page.isActive()) {
			if (jsonobject.optBoolean("success")) {
				page.marketArray = jsonobject.optJSONArray("data");
				if (page.pendingShowCompare)
					page.showCompareDialog();
			}
			((CompareAlarmFragment) page.getPage()).dismissLoading();
		}
	}
}
