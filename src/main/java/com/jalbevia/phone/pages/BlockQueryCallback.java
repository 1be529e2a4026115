/*
 * Turns the JSON reply of a block query into updates on the owning fragment's BlockSearchPage, and
 * frees the fragment's loader once the reply or the failure is handled.
 */
package com.jalbevia.phone.pages;

import org.json.JSONObject;

import com.jalbevia.phone.chart.BlockSearchPage;
import com.tordaza.http.JsonObjectResponseHandler;

class BlockQueryCallback extends JsonObjectResponseHandler {
	final BlockQueryFragment owner;

	BlockQueryCallback(BlockQueryFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onFailure2() {
		if(owner.isActive())
			((BlockSearchPage) owner.getPage()).onLoadFinish();
		owner.loader.release();
	}

	@Override
	protected void onSuccess(Object result) {
		this.handleCheckResponse((JSONObject) result);
	}

	protected void handleCheckResponse(JSONObject response) {
		// Page updates happen only while the fragment is active, but the loader is released either
		// way, so an inactive fragment still frees it.
		if(owner.isActive()) {
			((BlockSearchPage) owner.getPage()).onLoadFinish();
			if(response.optBoolean("success")) {
				if(response.optJSONObject("data") != null) {
					((BlockSearchPage)owner.getPage()).setBlockData(response.optJSONObject("data"));
				}
			} else {
				((BlockSearchPage)owner.getPage()).toastShort(response.optString("error"));
			}
		}
		owner.loader.release();
	}
}
