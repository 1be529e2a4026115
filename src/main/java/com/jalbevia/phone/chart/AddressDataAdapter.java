/*
 * Feeds a list of label/value rows from a BlockSearchPage: each row's label comes from blockNames
 * and its value is looked up in blockData under the matching blockKeys entry, so both blockNames
 * and the data keys must line up with blockKeys.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;

class AddressDataAdapter extends BaseAdapter {

	final BlockSearchPage addressData;

	AddressDataAdapter(BlockSearchPage addressData) {
		this.addressData = addressData;
	}

	@Override
	public int getCount() {
		return addressData.blockKeys.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.list_item_dig_data, null);
		}

		TextView title = (TextView) convertView.findViewById(R.id.type_name);
		TextView content = (TextView) convertView
				.findViewById(R.id.type_value);
		title.setText(addressData.blockNames[position]);

		// Until blockData is set only labels are filled, so a reused row keeps its earlier value
		// text. hash160 and tx_count are shown raw; an empty optString result shows "0 BTC";
		// otherwise, for example, 150000000 becomes 1.5 before toBigDecimal formats it.
		if (addressData.blockData != null) {
			// amounts are stored in satoshi and shown in BTC
			content.setText("\n"
					+ ((addressData.blockKeys[position].equals("hash160")) || (addressData.blockKeys[position]
							.equals("tx_count")) ? addressData.blockData
							.optString(addressData.blockKeys[position])
							: addressData.blockData
									.optString(addressData.blockKeys[position])
									.equals("") ? "0" + " "
									+ "btc".toUpperCase() : addressData
									.toBigDecimal(addressData.blockData
											.optDouble(addressData.blockKeys[position]) / 100000000d)
									+ " " + "btc".toUpperCase()));
		}
		return convertView;
	}

}
