/*
 * Receives a chosen market as JSON, shows its display name on the page's compare fragment, then
 * stores its market and coin codes on the page.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.CompareAlarmFragment;
import com.jalbevia.phone.exchangerate.AlarmListener;

import org.json.JSONObject;

class MarketSelectHandler implements AlarmListener {

	final PriceAlarmComparePage page;

	MarketSelectHandler(PriceAlarmComparePage comparealarmfragment) {
		page = comparealarmfragment;
	}

	@Override
	public void onResult(JSONObject jsonobject) {
		((CompareAlarmFragment) page.getPage()).setCompareText(jsonobject
				.optString("mk_name"));
		// optString returns an empty string for a missing key, so absent fields overwrite the
		// previous selection.
		page.selectedMarket = jsonobject.optString("mk");
		page.selectedCoin = jsonobject.optString("coin");
	}
}
