/*
 * Renders one row for PlatAlarmAdapter: it shows the record's "mk_name" and attaches a click
 * listener that carries the record.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class PlatAlarmItemRenderer extends ItemPage {
	final PlatAlarmAdapter adapter;

	PlatAlarmItemRenderer(PlatAlarmAdapter platAlarmAdapter) {
		adapter = platAlarmAdapter;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_item_mult_plat_alarm;
	}

	@Override
	protected void onPositionBound(int position) {
		JSONObject record = (JSONObject) adapter.getItem(position);
		// optString gives "" when "mk_name" is missing, so the row shows blank text instead of
		// failing.
		setText2(R.id.text_platform, record.optString("mk_name"));
		getView2(R.id.list_mult_plat).setOnClickListener(new PlatAlarmClickListener(this, record));
	}
}
