/*
 * Hands a chosen share-target action code straight to the settings page's emitEvent, unchanged.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.exchangerate.OnShareTargetSelectedListener;

class SettingsNavListener implements OnShareTargetSelectedListener {

	final SettingsPage page;

	SettingsNavListener(SettingsPage page) {
		this.page = page;
	}

	@Override
	public void onShareTargetSelected(int action) {
		page.emitEvent(action);
	}

}
