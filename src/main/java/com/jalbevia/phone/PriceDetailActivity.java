/*
 * Shows price details for one coin and market in a QuoteDetailPage, taking the coin, market,
 * currency and initial data from the launching extras. Market info is requested on each resume. A
 * OneShotGate guards that request so overlapping calls are skipped, and results go to
 * PriceDetailLoadCallback. A countdown listener stays registered with FloatWindowManager for the
 * activity's lifetime. Page events close the screen or pass a login-checked event back to the
 * page.
 */
package com.jalbevia.phone;

import android.os.Bundle;

import com.jalbevia.phone.chart.QuoteDetailPage;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseActivity;
import com.tordaza.page.Page;

public class PriceDetailActivity extends BaseActivity {

	private PriceDetailLoadCallback loadCallback = new PriceDetailLoadCallback(
			this);
	/**
	 * Guards refreshMarketInfo, which sends a request only when tryAcquire succeeds and drops the
	 * call otherwise.
	 */
	OneShotGate loadingState = new OneShotGate();

	String coin = null, market = null;
	private int currency = Currency.CNY.getId();
	private Bundle extras = null;

	boolean paused = false;
	boolean visible = false;

	private final CountdownListener refreshListener = new PriceDetailCallback(
			this);

	@Override
	protected int getLayoutId() {
		return R.layout.page_price_detail;
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.slide_in_t_right,
				R.anim.slide_out_t_right);
	}

	@Override
	protected Class getPageClass() {
		return QuoteDetailPage.class;
	}

	protected void onPageReady(QuoteDetailPage page) {
	}

	@Override
	protected void onPageReady(Page page) {
		onPageReady((QuoteDetailPage) page);
	}

	final void refreshMarketInfo() {
		// Returns without a request when the gate is not acquired, so a refresh already under way
		// is not sent twice.
		if (!loadingState.tryAcquire())
			return;
		PushIdBinder.post("http://api.coinquotes.example/direct/android/marketinfo.php",
				RequestParams.userParams().add("coin", coin)
						.add("market", market), loadCallback);
	}
	
	@Override
	protected Bundle getPageArgs() {

		Bundle bundle = new Bundle();
		// An empty bundle is returned unless coin, market and the extras are all present.
		if (coin != null && market != null && extras != null) {
			bundle.putString("coin", coin);
			bundle.putString("market", market);
			bundle.putString("coin_title",
					extras.getString("coin_title"));
			bundle.putString("market_title",
					extras.getString("market_title"));
			bundle.putInt("currency", extras.getInt("currency"));
			bundle.putString("show", extras.getString("show"));
		}
		return bundle;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		setTheme(SettingsProvider.getSettings().getTheme().equals("day") ? R.style.Theme_App_Light_Swipe
				: R.style.Theme_App_Dark_Swipe);
		if (getIntent() != null && getIntent().getExtras() != null) {
			extras = getIntent().getExtras();
			coin = extras.getString("coin");
			market = extras.getString("market");
			// Replaces the CNY default; Bundle.getInt yields 0 when the key is missing.
			currency = extras.getInt("currency");
			((QuoteDetailPage) getPage()).setCoinMarket(coin, market, currency,
					extras.getString("tag"));
			((QuoteDetailPage) getPage()).setInitialData(extras);
		}
		super.onCreate(arg0);
		// Registered after super.onCreate and removed in onDestroy.
		FloatWindowManager.addListener(refreshListener);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		SettingsProvider.getSettings().setAppVisible(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SettingsProvider.getSettings().setAppVisible(true);
		// A market-info refresh is requested on every resume, before paused is cleared.
		refreshMarketInfo();
		paused = false;
	}
	
	@Override
	public void onDestroy() {
		FloatWindowManager.removeListener(refreshListener);
		super.onDestroy();
	}
	
	@Override
	public void onPageEvent(int type, Object data) {
		super.onPageEvent(type, data);
		switch (type) {
		case 48:
			finish();
			return;
		case 176:
			// The event is passed back to the page with true only when the login check returns
			// true.
			if (LoginGuard.requireLogin(this)) {
				((QuoteDetailPage) getPage()).onEvent(176, true);
			}
			return;
		}
	}
}
