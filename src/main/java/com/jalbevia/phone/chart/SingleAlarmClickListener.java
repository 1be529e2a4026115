/*
 * Click handler tied to one single-alarm row's JSON item. A click routes the item through
 * renderer.adapter.fragment to sendAlarmRequest.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import org.json.JSONObject;

class SingleAlarmClickListener implements View.OnClickListener {
	final SingleAlarmItemRenderer renderer;
	private final JSONObject item;

	SingleAlarmClickListener(SingleAlarmItemRenderer tradeAlarmItemRenderer, JSONObject object) {
		renderer = tradeAlarmItemRenderer;
		item = object;
	}

	@Override
	public void onClick(View view) {
		renderer.adapter.fragment.sendAlarmRequest(item);
	}
}
