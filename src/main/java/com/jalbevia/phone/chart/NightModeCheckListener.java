/*
 * Forwards a requested check state to the settings page as notifyListener event 34, with the new
 * state.
 */
package com.jalbevia.phone.chart;

import com.tordaza.widget.listener.CheckRequestListener;

class NightModeCheckListener implements CheckRequestListener {

	final SettingsPage page;

	NightModeCheckListener(SettingsPage page) {
		this.page = page;
	}

	@Override
	public void onCheckRequest(boolean newChecked) {
		page.notifyListener(34, newChecked);
	}

}
