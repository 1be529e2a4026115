/*
 * Hosts the floating-price settings panel and keeps it in step with shared preferences. When the
 * panel is ready, its platform selection is filled from settings and this page registers as a
 * preference listener. Later changes to the platform or display-mode keys refresh the panel, and
 * onDestroy removes the listener. Event 43 opens a mode dialog and starts a market-list fetch.
 */
package com.jalbevia.phone.exchangerate;

import android.content.SharedPreferences;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.FloatSettingsFragment;
import com.jalbevia.phone.settings.AppSettings;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.MarketListFetcher;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.Page;

public class FloatDisplaySetDialog extends AnimatedPage implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Kept for the page's whole lifetime so that registering and unregistering act on the same
	 * settings object.
	 */
	private final AppSettings settings = SettingsProvider.getSettings();
	OneShotGate requestLock = new OneShotGate();

	@Override
	protected int getLayoutId() {
		return R.layout.page_float_display_set_dialog;
	}

	@Override
	protected Class getPageClass() {
		return FloatSettingsFragment.class;
	}

	@Override
	public void onPageEvent(int id, Object data) {
		super.onPageEvent(id, data);
		switch (id) {
		case 43:
			// The dialog and fetch start only when requestLock.tryAcquire() succeeds. The fetch
			// result goes to SettingsUploadCallback, which is given this page.
			if (requestLock.tryAcquire()) {
				((FloatSettingsFragment) getPage()).showModeDialog(2);
				MarketListFetcher.fetchAnonymousMarketList(this, new SettingsUploadCallback(this));
			}
			break;
		}
	}

	protected void bindSettings(FloatSettingsFragment page) {
		page.setPlatSelection(settings.getPriceFloatPlat());
		// Paired with the unregister call in onDestroy, so preference updates stop reaching the
		// page once it is destroyed.
		settings.registerListener(this);
	}

	@Override
	protected void onPageReady(Page page) {
		bindSettings((FloatSettingsFragment) page);
	}

	@Override
	public void onDestroy() {
		settings.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Keys are matched as string literals, so they must equal the names the settings are
		// stored under. The two checks are independent rather than else-if.
		if ("price_float_plat".equals(key)) {
			((FloatSettingsFragment) getPage())
					.setPlatSelection(settings.getPriceFloatPlat());
		}
		if ("float_display_mode".equals(key)) {
			((FloatSettingsFragment) getPage()).setDisplayMode(settings.getFloatDisplayMode());
		}
	}
}
