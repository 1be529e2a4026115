/*
 * Passes the newly requested checked flag on to SettingsPage, tagged with listener code 40,
 * changing nothing itself.
 */
package com.jalbevia.phone.chart;

import com.tordaza.widget.listener.CheckRequestListener;

class PriceNotificationCheckListener implements CheckRequestListener {

	final SettingsPage page;

	PriceNotificationCheckListener(SettingsPage page) {
		this.page = page;
	}

	@Override
	public void onCheckRequest(boolean newChecked) {
		page.notifyListener(40, newChecked);
	}

}
