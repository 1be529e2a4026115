/*
 * Click handler bound to one compare-alarm row's JSON item. A click hands that item through the
 * renderer and adapter to the fragment's sendAlarmRequest.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import org.json.JSONObject;

class CompareAlarmClickListener implements View.OnClickListener {
	final CompareAlarmItemRenderer renderer;
	private final JSONObject item;

	CompareAlarmClickListener(CompareAlarmItemRenderer tradeAlarmItemRenderer, JSONObject object) {
		renderer = tradeAlarmItemRenderer;
		item = object;
	}

	@Override
	public void onClick(View view) {
		renderer.adapter.fragment.sendAlarmRequest(item);
	}
}
