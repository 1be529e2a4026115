/*
 * Turns taps on the five shortcut views into page events, one event id per view. onPrepare must
 * register the same ids, or a view in the switch never reaches onViewClick.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;

public class ShortcutPage extends Page {

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.refresh_frenquency:
			emitEvent(35);
			break;
		case R.id.price_quotation:
			emitEvent(233);
			break;
		case R.id.zixun_quotation:
			emitEvent(160);
			break;
		case R.id.free_order:
			emitEvent(234);
			break;
		case R.id.exchange_rate:
			emitEvent(245);
			break;
		}
	}

	@Override
	protected void onPrepare() {
		int[] ids = new int[] { R.id.refresh_frenquency, R.id.price_quotation,
				R.id.zixun_quotation, R.id.free_order, R.id.exchange_rate };
		setClickListeners(ids);
	}
}
