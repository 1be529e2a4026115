/*
 * Binds one order-book row. The position indexes both the bids and the asks list of the owning
 * DelegateFragment, reached through owner.owner. Buy volume, price and bar come from the bid at
 * that position, and the sell fields from the ask. Rows past the end of a side are blanked. Bars
 * are scaled against the fragment's maxLength. Number formats depend on whether coinType contains
 * "btc" or "ltc".
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.widget.HistoView;
import com.tordaza.page.ItemPage;

import java.math.BigDecimal;

import org.json.JSONArray;

class DelegateItemRenderer extends ItemPage {
	final DelegateListAdapter owner;

	DelegateItemRenderer(DelegateListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Values of 1 or less, including the 0 passed for blank rows, are drawn at length 2; larger
	 * amounts are drawn at their own value.
	 */
	private final void setHistoLength(int id, double value) {
		HistoView histo = (HistoView) getView2(id);
		histo.setMaxLength(owner.owner.maxLength);
		if (!(value <= 1)) {
			histo.setCurrentLength((float) value);
		} else {
			histo.setCurrentLength(2);
		}
	}

	private final void setHistoStyle(int id, int align, int color) {
		HistoView histo = (HistoView) getView2(id);
		histo.setAlign(align);
		histo.setHistoColor(color);
	}

	/**
	 * Bid bars are aligned with 3 and ask bars with 1, and each gets its theme color. This runs on
	 * every bind.
	 */
	private final void applyHistoStyles() {
		this.setHistoStyle(R.id.histo_bid, 3, this.getThemeColorOrZero(R.attr.color_bg_delegate_buy));
		this.setHistoStyle(R.id.histo_ask, 1, this.getThemeColorOrZero(R.attr.color_bg_delegate_sell));
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_item_delegeate;
	}

	@Override
	protected void onPositionBound(int position) {
		int price_length;
		int amout_length;
		this.applyHistoStyles();

		// "btc" is tested first, so it wins over "ltc"; any other coin uses the plain string
		// format.
		if (owner.owner.coinType.contains("btc")) {
			amout_length = R.string.format_three_decimals;
			price_length = R.string.format_two_decimals;
		} else if (owner.owner.coinType.contains("ltc")) {
			price_length = R.string.format_two_decimals;
			amout_length = R.string.format_two_decimals;
		} else {
			price_length = R.string.format_string;
			amout_length = R.string.format_string;
		}
		// The row count comes from the longer side, so the shorter one runs out early; e.g. 5 bids
		// and 8 asks leave the bid fields empty in rows 5 to 7.
		if (position < owner.owner.bids.size()) {
			// Index 1 holds the amount and index 0 the price. Each is turned into text before
			// BigDecimal, so it is formatted from its text digits.
			this.setText2(R.id.buy_vol_text, this.formatString(amout_length,
					new Object[] { new BigDecimal(String.valueOf(((JSONArray) owner.owner.bids.get(position)).opt(1))) }));

			this.setText2(R.id.buy_price_text, this.formatString(price_length,
					new Object[] { new BigDecimal(String.valueOf(((JSONArray) owner.owner.bids.get(position)).opt(0))) }));

			this.setHistoLength(R.id.histo_bid, ((JSONArray) owner.owner.bids.get(position)).optDouble(1));

		} else {
			this.setText2(R.id.buy_vol_text, "");
			this.setText2(R.id.buy_price_text, "");
			this.setHistoLength(R.id.histo_bid, 0);
		}

		if (position < owner.owner.asks.size()) {
			this.setText2(R.id.sell_vol_text, this.formatString(amout_length,
					new Object[] { new BigDecimal(String.valueOf(((JSONArray) owner.owner.asks.get(position)).opt(1))) }));
			this.setText2(R.id.sell_price_text, this.formatString(price_length,
					new Object[] { new BigDecimal(String.valueOf(((JSONArray) owner.owner.asks.get(position)).opt(0))) }));
			this.setHistoLength(R.id.histo_ask, ((JSONArray) owner.owner.asks.get(position)).optDouble(1));
		} else {
			this.setText2(R.id.sell_vol_text, "");
			this.setText2(R.id.sell_price_text, "");
			this.setHistoLength(R.id.histo_ask, 0);
		}

	}

}
