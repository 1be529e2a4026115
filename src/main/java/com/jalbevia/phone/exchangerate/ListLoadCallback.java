/*
 * Handles a search reply for SearchInfoPage that appends results. It adds the batch size to pageNo
 * and passes the batch to showMoreResults. A failed request shows the no-result and empty views
 * along with a connection toast.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SearchPage;
import com.tordaza.http.JsonArrayResponseHandler;

import org.json.JSONArray;

class ListLoadCallback extends JsonArrayResponseHandler {
	final SearchInfoPage parent;

	ListLoadCallback(SearchInfoPage parent) {
		this.parent = parent;
	}

	@Override
	protected void onFailure2() {
		if (parent.isActive()) {
			((SearchPage) parent.getPage()).showNoResult();
			((SearchPage) parent.getPage())
					.toastShortRes(R.string.fail_to_connect_server);
			((SearchPage) parent.getPage()).showEmptyView();
		}
		parent.loading.release();
	}

	@Override
	protected void onSuccess(Object response) {
		JSONArray data = (JSONArray) response;
		onListLoaded(data);
	}

	/**
	 * 载入更多结果
	 */
	protected void onListLoaded(JSONArray list) {
		if (parent.isActive()) {
			// The no-result view appears only when nothing was loaded before; for example, pageNo
			// 20 with an empty batch skips it and leaves pageNo at 20.
			if (parent.pageNo == 0 && list.length() == 0) {
				((SearchPage) parent.getPage()).showNoResult();
			}
			parent.pageNo += list.length();
			parent.showMoreResults(list);
		}

		parent.loading.release();
	}
}
