/*
 * Drives an alert from a countdown. On start it turns on the ringtone and vibration, each only if
 * the current settings enable it. On finish it stops both.
 */
package com.jalbevia.phone;

import com.jalbevia.phone.settings.AppSettings;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.CountdownListener;

class RingingAlertCallback extends CountdownListener {
	final RingingDialogActivity activity;

	RingingAlertCallback(RingingDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onTick() {
	}

	@Override
	protected void onFinish() {
		// Both are stopped even if the settings enabled only one of them, or neither.
		activity.stopRingtone();
		activity.stopVibration();
	}

	@Override
	protected void onStart() {
		AppSettings settings = SettingsProvider.getSettings();
		if (settings.isRingtone()) {
			activity.startRingtone();
		}
		if (settings.isVibrate()) {
			activity.startVibration();
		}
	}

}
