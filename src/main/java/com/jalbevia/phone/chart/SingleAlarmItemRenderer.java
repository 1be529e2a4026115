/*
 * Binds one single-market alarm record to a row. Type 1 shows the upper price, or the lower price
 * when there is no upper price. Type 2 shows a fixed offset with the currency symbol, and type 3
 * shows a percent offset. The delete button gets a listener that holds the record.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class SingleAlarmItemRenderer extends ItemPage {
	final SingleAlarmAdapter adapter;

	SingleAlarmItemRenderer(SingleAlarmAdapter tradeAlarmAdapter) {
		adapter = tradeAlarmAdapter;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_price_alarm_record;
	}

	@Override
	protected void onPositionBound(int position) {
		JSONObject record = (JSONObject) adapter.getItem(position);

		// "type" must hold an integer string; Integer.valueOf throws NumberFormatException on an
		// empty or non-numeric value.
		int type = Integer.valueOf(record.optString("type"));

		switch (type) {
		case 1:
			// optDouble returns NaN when "price_up" is missing or not a number, and that is what
			// selects the lower-price branch.
			if (String.valueOf(record.optDouble("price_up")).equals("NaN")) {
				setText2(R.id.alarm_type_text, getStringRes(R.string.full_price_down));
				setText2(R.id.alarm_price_text, adapter.fragment.currency.getSymbol() + " "
						+ adapter.fragment.toBigDecimal(record.optDouble("price_down")));
			} else {
				setText2(R.id.alarm_type_text, getStringRes(R.string.full_price_up));
				setText2(R.id.alarm_price_text, adapter.fragment.currency.getSymbol() + " "
						+ adapter.fragment.toBigDecimal(record.optDouble("price_up")));
			}

			break;
		case 2:
			setText2(R.id.alarm_type_text, getStringRes(R.string.full_price_offset));
			// The offset goes through toBigDecimal, so a missing offset shows as the symbol
			// followed by 0.
			setText2(R.id.alarm_price_text, adapter.fragment.currency.getSymbol() + " "
					+ adapter.fragment.toBigDecimal(record.optDouble("offset")));
			break;
		case 3:
			setText2(R.id.alarm_type_text, getStringRes(R.string.full_price_offset_percent));
			// The percentage is printed as the raw double text: an offset of 5 shows as "5.0"
			// followed by the percent text.
			setText2(R.id.alarm_price_text, String.valueOf(record.optDouble("offset")) + " " + getStringRes(R.string.percent));
			break;
		}

		getView2(R.id.button_delete_alarm_record).setOnClickListener(new SingleAlarmClickListener(this, record));
	}
}
