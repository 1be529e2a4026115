package com.jalbevia.phone.floatwindow;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.Countdown;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.page.AppSession;

public final class FloatWindowManager extends AppSession {

	static final Countdown manager = new Countdown();

	public static final void showFloatWindow() {
		manager.start();
	}

	public static final void showFloatWindowWith(CountdownListener listener) {
		manager.addListener(listener);
	}

	public static final void hideFloatWindow() {
		manager.stop();
	}

	public static final void hideFloatWindowWith(CountdownListener listener) {
		manager.removeListener(listener);
	}

	/**
	 * 刷新当前时间间隔
	 */
	public static final void refreshPosition() {
		manager.setDefaultCount(SettingsProvider.getSettings()
				.getRefreshTime());
	}

	public static final boolean isFloatWindowShown() {
		return manager.isFinished();
	}

	/**
	 * 设置刷新间隔,更新计时状态,并注册设置监听
	 */
	public static final void init() {
		refreshPosition();
		updateVisibility();
		SettingsProvider.getSettings().setVisibilityListener(new FloatStateListener());
		SettingsProvider.getSettings().setRefreshListener(new StartupCallback());
		
	}

	/**
	 * 根据设置的刷新间隔启动或暂停计时,间隔为-1时暂停
	 */
	public static void updateVisibility() {
		if (SettingsProvider.getSettings().getRefreshTime() == -1) {
			manager.pause();
		} else {
			FloatWindowManager.showFloatWindow();
		}
	}
}
