/*
 * Turns a history-list JSON response into an array and hands it to the history page. map extracts
 * the data array and prompts for login when errorCode is 1; onSuccess then passes the array on. On
 * failure the page shows a connection toast and showList gets null. Results are dropped while the
 * page is inactive.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.HistoryMessageFragment;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.util.DefaultUtils;
import com.tordaza.common.EmptyConstants;
import com.tordaza.http.JsonObjectMappingHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryListCallback extends JsonObjectMappingHandler {
	final HistoryMessagePage	page;
	
	HistoryListCallback(HistoryMessagePage page) {
		this.page = page;
	}
	
	@Override
	protected Object map(JSONObject source) {
		return parseList(source);
	}
	
	protected JSONArray parseList(JSONObject source) {
		
		// The login prompt does not stop parsing, so any data array in the same response is still
		// returned.
		if (source.optInt("errorCode") == 1) {
			LoginDialogHelper.showLoginDialog(page);
		}
		// Falls back to a shared empty array when data is absent, so a parsed response never
		// yields null. Only the failure path passes null to showList.
		return DefaultUtils.firstNonNull(source.optJSONArray("data"),
				EmptyConstants.emptyJsonArray);
	}
	
	@Override
	protected void onSuccess(Object data) {
		deliverList((JSONArray) data);
	}
	
	protected void deliverList(JSONArray list) {
		if (page.isActive()) {
			page.showList(list);
		}
	}
	
	@Override
	protected void onFailure2() {
		if (page.isActive()) {
			((HistoryMessageFragment) page.getPage())
					.toastShortRes(R.string.fail_to_connect_server);
			page.showList(null);
		}
	}
	
}
