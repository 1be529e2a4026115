/*
 * Settings page with one switch for economize mode. Turning it on while not on wifi saves the
 * current refresh time into the economize setting and sets the refresh time to -1. Turning it off
 * copies the saved value back into the refresh time. In every case
 * FloatWindowManager.updateInterval runs afterwards, so the new interval takes effect.
 */
package com.jalbevia.phone.chart;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;

import com.jalbevia.phone.R;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.settings.SettingsProvider;

public class EconomizeModeFragment extends TitleBarPage implements CompoundButton.OnCheckedChangeListener {

	private boolean isWifiConnected() {
		ConnectivityManager cn = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cn.getActiveNetworkInfo();
		// No active network counts as not wifi.
		return (info != null && (info.getType() == cn.TYPE_WIFI));
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		this.setChecked(R.id.switch_economize_mode, SettingsProvider.getSettings().isEconomizeNetworkFlowIsSet());
		getCompoundButton(R.id.switch_economize_mode).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Read before any setting changes, so the saved value is the interval in force when the
		// switch flipped.
		int refreshTime = SettingsProvider.getSettings().getRefreshTime();
		SettingsProvider.getSettings().setEconomizeNetworkFlowIsSet(isChecked);
		// outside wifi, economize mode keeps the previous value and switches it off
		if (isChecked) {
			// On wifi, switching on changes only the flag, and the refresh time stays as it is.
			if (!this.isWifiConnected()) {
				SettingsProvider.getSettings().setEconomizeNetworkFlow(refreshTime);
				SettingsProvider.getSettings().setRefreshTime(-1);
			}
		} else {
			// Switching off restores the value stored by the economize setting.
			SettingsProvider.getSettings().setRefreshTime(SettingsProvider.getSettings().getEconomizeNetworkFlow());
		}
		FloatWindowManager.updateInterval();
	}
}
