/*
 * Hosts the main NavigationFragment and runs app-wide start-up. On create it records the Wi-Fi
 * state, applies the current theme, listens for settings changes, and starts the statistic, price
 * float and price notification services as the settings allow. Resume and pause toggle the
 * app-visible flag, and resume recomputes the refresh interval from the network-saving setting.
 * Back presses go through a two-step exit confirmation held in static state. A theme change
 * finishes this activity and reopens the settings screen.
 */
package com.jalbevia.phone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.theme.ThemeManager;

import com.jalbevia.phone.chart.NavigationFragment;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.settings.SettingsProvider;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.page.AppSession;
import com.tordaza.page.BaseActivity;
import com.tordaza.page.Page;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Static, so the pending-exit state and its delayed message outlive any single instance.
	 */
	private static final Handler exitHandler = new AppExitHandler();
	static boolean exitPending = false;

	// 第一次按返回键只做提示，2秒内再次按下才退出
	private final void confirmExit() {
		// The first press sets exitPending, shows the confirmation toast, marks appExit in the
		// session extras and sends message 0 after 2000 ms. A press while exitPending is still set
		// finishes the activity.
		if (!exitPending) {
			exitPending = true;
			((NavigationFragment) getPage()).toastExitConfirm();
			AppSession.extras.putBoolean("appExit", true);
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	}

	/**
	 * Returns false when there is no active network and true only when the active one is Wi-Fi;
	 * mobile and all other types count as false.
	 */
	private boolean isWifiConnected() {
		ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connect.getActiveNetworkInfo();
		if (null == activeNetwork) {
			return false;
		}
		if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;	
		} else {
			return false;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_main;
	}

	@Override
	protected Class getPageClass() {
		return NavigationFragment.class;
	}

	protected void onPageReady(NavigationFragment page) {
		Intent intent = getIntent();
		if (intent != null) {
			// The launching action is passed to the page once it is ready; later intents arrive
			// through onNewIntent.
			page.handleAction(intent.getAction());
		}
	}

	@Override
	protected void onPageReady(Page page) {
		onPageReady((NavigationFragment) page);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// The Wi-Fi state and theme are set before super.onCreate so the page is built with them.
		SettingsProvider.getSettings().setWifiConnected(isWifiConnected());
		setTheme(ThemeManager.getCurrentThemeId(this));
		SettingsProvider.getSettings().registerListener(this);

		// Each service is started with an action plus this package, which makes the intent
		// explicit to this app.
		startService(new Intent("com.jalbevia.phone.STATISTIC_SERVICE").setPackage(getPackageName()));

		// 启动浮动窗口
		if (SettingsProvider.getSettings().isPriceFloat()) {
			startService(new Intent("com.jalbevia.phone.service.PriceFloatService").setPackage(getPackageName()));
		}

		// 启动价格通知服务
		if (SettingsProvider.getSettings().isPriceNotification()) {
			startService(new Intent("com.jalbevia.phone.service.PriceNotificationService").setPackage(getPackageName()));
		}
		super.onCreate(arg0);
		// Applied after super.onCreate: the window resizes for the keyboard and starts with it
		// hidden.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerListener in onCreate.
		SettingsProvider.getSettings().unregisterListener(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only the MAIN action is forwarded, and other new intents are ignored; setIntent is not
		// called, so getIntent still returns the launching intent.
		if("com.jalbevia.phone.MAIN".equals(intent.getAction())){
			((NavigationFragment) getPage()).handleAction(intent.getAction());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super and always goes to confirmExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onPause() {
		// App visibility is cleared before super.onPause and set again after super.onResume.
		SettingsProvider.getSettings().setAppVisible(false);
		super.onPause();
		cn.jpush.android.stats.f.c(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected final void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		cn.jpush.android.stats.f.b(this);
		SettingsProvider.getSettings().setAppVisible(true);
		// With network saving on, the saved interval applies only on Wi-Fi and -1 is set
		// otherwise; with it off, the saved interval always applies.
		if (SettingsProvider.getSettings().isEconomizeNetworkFlowIsSet()) { // 是否智能推送
			boolean isWifi = isWifiConnected();
			if (isWifi) { // 无线网络
				SettingsProvider.getSettings().setRefreshTime(SettingsProvider.getSettings().getEconomizeNetworkFlow()); // 开始推送
			} else {
				SettingsProvider.getSettings().setRefreshTime(-1); // 停止推送
			}
		} else {
			SettingsProvider.getSettings().setRefreshTime(SettingsProvider.getSettings().getEconomizeNetworkFlow()); // 开始推送
		}
		// Lets the float window pick up the interval that was just stored.
		FloatWindowManager.updateInterval();
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		if ("theme".equals(key)) {
			// Unregistered first so no further callbacks reach this finishing instance;
			// DelayThemeChangeActivity and then the settings screen are started with a fade.
			SettingsProvider.getSettings().unregisterListener(this);
			startActivity(new Intent(this, DelayThemeChangeActivity.class));
			finish();
			startActivity(new Intent("com.jalbevia.phone.SETTING"));
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

}
