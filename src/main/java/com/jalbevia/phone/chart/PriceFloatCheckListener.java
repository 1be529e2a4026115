/*
 * Relays a requested check state to SettingsPage through notifyListener with code 39, leaving all
 * handling there.
 */
package com.jalbevia.phone.chart;

import com.tordaza.widget.listener.CheckRequestListener;

class PriceFloatCheckListener implements CheckRequestListener {

	final SettingsPage page;

	PriceFloatCheckListener(SettingsPage page) {
		this.page = page;
	}

	@Override
	public void onCheckRequest(boolean newChecked) {
		page.notifyListener(39, newChecked);
	}

}
