/*
 * Binds one trade record, a JSONObject taken from the owning DealsAdapter, to a list row showing
 * time, price, amount and a bar whose length is the trade amount. The bar color and the price text
 * color depend on whether trade_type is "bid" or "ask". The number formats depend on whether the
 * market string reached through owner.owner contains "btc" or "ltc". owner.owner also supplies
 * maxCount, the bar's maximum length.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;

import com.jalbevia.phone.R;
import com.jalbevia.phone.widget.HistoView;
import com.tordaza.page.ItemPage;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class DealItemRenderer extends ItemPage {
	final DealsAdapter owner;

	DealItemRenderer(DealsAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Amounts of 1 or less are drawn at length 1, so the bar never falls below that; e.g. 0.3
	 * gives 1 and 2.5 gives 2.5.
	 */
	private final void setHistoLength(int id, double value, int maxlength) {
		HistoView histo = (HistoView) this.getView2(id);
		histo.setMaxLength(maxlength);
		if (!(value <= 1)) {
			histo.setCurrentLength((float)value);
		} else {
			histo.setCurrentLength(1);
		}
	}

	private final void setHistoStyle(int id, int align, int color) {
		HistoView histo = (HistoView) getView2(id);
		histo.setAlign(align);
		histo.setHistoColor(color);
	}
	
	private final void bindTradeType(JSONObject data) {
		this.getThemeColorOrZero(R.attr.color_bg_deal);
		// The bar is aligned with value 1 and gets the buy color for "bid" and the sell color for
		// any other trade type.
		this.setHistoStyle(R.id.histo_deal, 1, data.optString("trade_type").equals("bid") ? this.getThemeColorOrZero(R.attr.color_bg_delegate_buy)
                : this.getThemeColorOrZero(R.attr.color_bg_delegate_sell));
	}
	
	@Override
	protected int getItemLayoutId() {
		return R.layout.list_item_deal;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onPositionBound(int position) {
		int price_length;
		int amout_length;
		// "btc" is tested first, so a market containing both strings uses the btc formats; any
		// other market uses the plain string format.
		if (owner.owner.market.contains("btc")) {
			amout_length = R.string.format_three_decimals;
			price_length = R.string.format_two_decimals;
		} else if (owner.owner.market.contains("ltc")) {
			amout_length = R.string.format_two_decimals;
			price_length = R.string.format_two_decimals;
		} else {
			price_length = R.string.format_string;
			amout_length = R.string.format_string;
		}
		JSONObject deal = (JSONObject)owner.getItem(position);
		
		this.bindTradeType(deal);
		this.setHistoLength(R.id.histo_deal, deal.optDouble("amount"), owner.owner.maxCount);
		
		// date is read as seconds and multiplied by 1000 for the millisecond Date constructor;
		// e.g. 1500 becomes 1500000 ms. It is shown as HH:mm:ss in the device's default time zone.
		this.setText2(R.id.deal_time_text, "" + new SimpleDateFormat("HH:mm:ss").format(new Date(deal.optLong("date") * 1000)));
		// The price goes through String.valueOf before BigDecimal, so the digits come from the
		// double's short text form rather than its exact binary value.
		this.setText2(R.id.deal_price_text, "" + this.formatString(price_length, new Object[] { new BigDecimal(String.valueOf(deal.optDouble("price"))) }));
		// Trade types other than bid or ask leave the price text color as it was.
		if(deal.optString("trade_type").equals("bid")) {
		    this.setTextColor2(R.id.deal_price_text, this.getThemeColorOrZero(R.attr.color_text_delegate_buy));
        } else if(deal.optString("trade_type").equals("ask")) {
            this.setTextColor2(R.id.deal_price_text, this.getThemeColorOrZero(R.attr.color_text_delegate_sell));
        }
		this.setText2(R.id.deal_vol_text, "" + this.formatString(amout_length, new Object[] { deal.optDouble("amount") }));
		
	}

}
