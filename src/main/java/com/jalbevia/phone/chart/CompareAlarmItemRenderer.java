/*
 * Binds one comparison alarm record to a row. The numeric "type" picks the label: 1 for higher, 2
 * for lower, 3 for offset gap and 4 for percent gap, each formatted with "mk_cmp". The "gap" value
 * is shown with the fragment's currency symbol, or followed by the percent text for type 4. The
 * delete button gets a listener that holds the record.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class CompareAlarmItemRenderer extends ItemPage {
	final CompareAlarmAdapter adapter;

	CompareAlarmItemRenderer(CompareAlarmAdapter tradeAlarmAdapter) {
		adapter = tradeAlarmAdapter;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_price_alarm_record;
	}

	@Override
	protected void onPositionBound(int position) {
		JSONObject record = (JSONObject) adapter.getItem(position);

		String marketTitle = record.optString("mk_cmp");

		double price = 0;

		int type = 0;

		// A missing gap is NaN: types 1 to 3 show it as 0 through toBigDecimal, while type 4
		// prints "NaN".
		price = record.optDouble("gap");
		// An empty type leaves type at 0, which matches no case, so both text views are left
		// unchanged.
		if (!record.optString("type").isEmpty()) {
			type = Integer.valueOf(record.optString("type"));
		}
		switch (type) {
		case 1:
			setText2(R.id.alarm_type_text, formatString(R.string.full_price_higher, marketTitle));
			// With USD and a gap of 12.5, the price text is the dollar symbol, a space, then
			// "12.5".
			setText2(R.id.alarm_price_text, adapter.fragment.currency.getSymbol() + " " + adapter.fragment.toBigDecimal(price));
			break;
		case 2:
			setText2(R.id.alarm_type_text, formatString(R.string.full_price_lower, marketTitle));
			setText2(R.id.alarm_price_text, adapter.fragment.currency.getSymbol() + " " + adapter.fragment.toBigDecimal(price));
			break;
		case 3:
			setText2(R.id.alarm_type_text, formatString(R.string.full_price_offset_gap, marketTitle));
			setText2(R.id.alarm_price_text, adapter.fragment.currency.getSymbol() + " " + adapter.fragment.toBigDecimal(price));
			break;
		case 4:
			setText2(R.id.alarm_type_text, formatString(R.string.full_price_percent_gap, marketTitle));
			setText2(R.id.alarm_price_text, String.valueOf(price) + " " + getStringRes(R.string.percent));
			break;
		}

		getView2(R.id.button_delete_alarm_record).setOnClickListener(new CompareAlarmClickListener(this, record));
	}
}
