/*
 * Wraps one shared static Countdown that drives periodic refreshes. init loads the interval from
 * settings, then starts or pauses the countdown. It also registers FloatStateListener and
 * StartupCallback, so later visibility or refresh-time changes act on the same countdown.
 */
package com.jalbevia.phone.floatwindow;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.Countdown;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.page.AppSession;

public final class FloatWindowManager extends AppSession {

	/**
	 * Package-visible, so FloatStateListener uses this same instance directly.
	 */
	static final Countdown countdown = new Countdown();

	public static final void start() {
		countdown.start();
	}

	public static final void addListener(CountdownListener listener) {
		countdown.addListener(listener);
	}

	public static final void stop() {
		countdown.stop();
	}

	public static final void removeListener(CountdownListener listener) {
		countdown.removeListener(listener);
	}

	/**
	 * 刷新当前时间间隔
	 */
	public static final void updateInterval() {
		countdown.setDefaultCount(SettingsProvider.getSettings()
				.getRefreshTime());
	}

	public static final boolean isFinished() {
		return countdown.isFinished();
	}

	/**
	 * 设置刷新间隔,更新计时状态,并注册设置监听
	 */
	public static final void init() {
		// The interval is set before starting, so the countdown runs with the configured count.
		updateInterval();
		startOrPause();
		SettingsProvider.getSettings().setVisibilityListener(new FloatStateListener());
		SettingsProvider.getSettings().setRefreshListener(new StartupCallback());
		
	}

	/**
	 * 根据设置的刷新间隔启动或暂停计时,间隔为-1时暂停
	 */
	public static void startOrPause() {
		// A refresh time of -1 pauses the countdown, and any other value starts it. The interval
		// itself is not reloaded here; updateInterval does that.
		if (SettingsProvider.getSettings().getRefreshTime() == -1) {
			countdown.pause();
		} else {
			FloatWindowManager.start();
		}
	}
}
