/*
 * Click handler bound to one platform alarm row's JSON item. A click routes that item through the
 * renderer and adapter to the fragment's sendPlatRequest.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import org.json.JSONObject;

class PlatAlarmClickListener implements View.OnClickListener {
	final PlatAlarmItemRenderer renderer;
	private final JSONObject item;

	PlatAlarmClickListener(PlatAlarmItemRenderer platAlarmItemRenderer, JSONObject object) {
		renderer = platAlarmItemRenderer;
		item = object;
	}

	@Override
	public void onClick(View view) {
		renderer.adapter.fragment.sendPlatRequest(item);
	}
}
