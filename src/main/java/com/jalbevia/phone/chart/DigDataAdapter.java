/*
 * List adapter for mining statistics. Each row matches one key in the owner's digTypes; its label
 * is taken from digTypeNames at the same index, and its value is looked up under that key in the
 * owner's data. Values are shown as whole numbers with US-style grouping, except the two 24-hour
 * info keys, which are shown as raw strings. A unit or currency sign is then added by key. Until
 * data has a non-null "hash", every value is blank.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;

class DigDataAdapter extends BaseAdapter {
	final DigDataFragment owner;

	DigDataAdapter(DigDataFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.digTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return owner.digTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.list_item_dig_data, null);
		}
		TextView typeName = (TextView) convertView.findViewById(R.id.type_name);
		TextView typeValue = (TextView) convertView.findViewById(R.id.type_value);
		typeName.setText(this.owner.digTypeNames[position]);
		String value;
		// The integer format rounds and groups; e.g. 1234567.6 becomes "1,234,568".
		NumberFormat nf = NumberFormat.getIntegerInstance(Locale.US);

		// A missing or null hash blanks this row, so all rows stay empty until data with a hash
		// arrives.
		if (this.owner.data.isNull("hash")) {
			typeValue.setText("");
			return convertView;
		}
		try {
			if (this.owner.digTypes[position].equals("get_info_24")
					|| this.owner.digTypes[position].equals("get_nx_info_24")) {
				value = this.owner.data.optString(this.owner.digTypes[position]);
			} else {
				// A missing key makes getString throw, which is caught below and shown as "--". An
				// empty string is also shown as "--".
				if (!this.owner.data.getString(this.owner.digTypes[position]).isEmpty()) {
					value = nf.format(this.owner.data.getDouble(this.owner.digTypes[position]));
				} else {
					value = "--";
				}
				
			}
			if (this.owner.digTypes[position].equals("hash")) {
				// Only btc hash rates use PH/s; every other coin type gets GH/s.
				if (this.owner.coinType.equals("btc")) {
					typeValue.setText(value + "PH/s");
				} else {
					typeValue.setText(value + "GH/s");
				}
			} else if (this.owner.digTypes[position].equals("total_usd_value")) {
				typeValue.setText("$" + value);
			} else if (this.owner.digTypes[position].equals("total_cny_value")) {
				typeValue.setText("￥" + value);
			} else if (this.owner.digTypes[position].equals("need_time")) {
				typeValue.setText(value + "h");
			} else if (this.owner.digTypes[position].equals("next_diff_rate")) {
				// For ltc, next_diff_rate is shown without a percent sign.
				if (!"ltc".equals(this.owner.coinType)) {
					typeValue.setText(value + "%");
				} else {
					typeValue.setText(value);
				}

			} else {
				typeValue.setText(value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			typeValue.setText("--");
		}
		return convertView;
	}

}
