/*
 * Dialog page around CustomPlatformFragment that shows a market list given through setMarkets and
 * uploads the user's chosen markets. Page event 161 carries the chosen names. After the login and
 * guard checks, it shows a loading state and posts the names as a JSON array. MarketSaveCallback
 * then hides the loading state, releases guard, and closes the dialog if the server reports
 * success. Dismissal stops the floating window, and resume and pause report page start and end to
 * analytics.
 */
package com.jalbevia.phone.exchangerate;

import android.content.DialogInterface;

import com.jalbevia.phone.R;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.chart.CustomPlatformFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.Page;

import java.util.List;

import org.json.JSONArray;

public class CustomMarketFragment extends
		com.jalbevia.phone.exchangerate.AnimatedPage {

	OneShotGate guard = new OneShotGate();
	private MarketSaveCallback saveCallback;

	public CustomMarketFragment() {
		saveCallback = new MarketSaveCallback(this);
	}

	private JSONArray markets = null;

	@Override
	protected int getLayoutId() {
		return R.layout.page_custom_platform_manage;
	}

	@Override
	protected Class getPageClass() {
		return CustomPlatformFragment.class;
	}

	public void onPageEvent(int type, Object p) {
		super.onPageEvent(type, p);
		switch (type) {
		case 161:
			List<String> data = (List<String>) p;
			JSONArray array = new JSONArray(data);
			// Without login, or while a save is still pending, the event is dropped before any
			// loading state appears.
			if (!LoginGuard.requireLogin(this))
				return;
			if (!guard.tryAcquire())
				return;
			((CustomPlatformFragment) getPage())
					.showLoading(1);
			PushIdBinder.post(
					"http://api.quotes.example/market/setMarket.php",
					RequestParams.userParams().add("custom_markets", array),
					saveCallback);
			break;
		}
	}

	/**
	 * setMarkets must run before the page is ready; otherwise null is handed to loadPlatforms.
	 */
	protected void onViewBound(CustomPlatformFragment v) {
		((CustomPlatformFragment) getPage()).loadPlatforms(markets);
	}

	@Override
	protected void onPageReady(Page p) {
		onViewBound((CustomPlatformFragment) p);
	}

	public void setMarkets(JSONArray m) {
		markets = m;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		FloatWindowManager.stop();
		super.onDismiss(dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent
				.onPageStart("CustomPlatformManagerDialogFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CustomPlatformManagerDialogFragment");
	}

}
