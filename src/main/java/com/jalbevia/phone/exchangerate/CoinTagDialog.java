/*
 * Dialog page around a KlineFragment that loads coin data for the market given through setInfo,
 * then polls floating-tag quotes. Binding the view, or page event 243, sends the coin request; its
 * callback feeds the chart and calls handleCoin. Unless the coin is absent or marked as not
 * displayed, handleCoin records the coin name and requests the tag. Each successful tag reply
 * posts pollTask five seconds later, and pollTask requests again while showCoin stays true.
 * Polling therefore continues until a tag reply is unsuccessful or the dialog is destroyed, and
 * busyGuard keeps at most one tag request outstanding.
 */
package com.jalbevia.phone.exchangerate;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.WindowManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.KlineFragment;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.http.JsonRequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.Page;

import org.json.JSONObject;

public class CoinTagDialog extends AnimatedPage {

	private JsonObjectResponseHandler coinCallback;
	private JsonObjectResponseHandler tagCallback;
	boolean showCoin = true;
	/**
	 * Taken in loadFloatTag and released by FloatTagCallback on both success and failure, so poll
	 * ticks that arrive mid-request are dropped.
	 */
	OneShotGate busyGuard = new OneShotGate();
	private final long refreshInterval = 5000;
	/**
	 * The Handler is bound to the looper of the constructing thread; pollTask is posted to it and
	 * removed from it.
	 */
	Handler handler = new Handler();
	Runnable pollTask = new PollRunnable(this);

	private JSONObject coinInfo;
	private String coinName;

	public CoinTagDialog() {
		coinCallback = new CoinLoadCallback(this);
		tagCallback = new FloatTagCallback(this);
	}

	private void loadCoins() {
		// Without market info from setInfo there is nothing to request.
		if (coinInfo == null || coinInfo.optString("id") == null)
			return;
		HttpExecutor.postAsync("http://api.quotes.example/market/getCoin",
				new JsonRequestParams().add("market", coinInfo.optString("id")),
				coinCallback);
	}

	/**
	 * 按币种和市场请求浮动标签
	 */
	final void loadFloatTag() {
		// A tag request is already in flight, so this call is dropped.
		if (!busyGuard.tryAcquire())
			return;
		// The key joins coin name and market id with a colon; for example, coin BTC and id 7 give
		// BTC:7.
		HttpExecutor.postAsync("http://api.quotes.example/market/floatTag",
				new JsonRequestParams().add(
						"str",
						coinName + ":"
								+ coinInfo.optString("id")), tagCallback);
	}

	void handleCoin(JSONObject obj) {
		// A null entry, or a coin equal to the no_display string, stops later poll ticks.
		// Otherwise the name is kept for the tag request.
		if (obj == null || obj.optString("coin").equals(
				getString(R.string.no_display))) {
			showCoin = false;
		} else {
			showCoin = true;
			coinName = obj.optString("coin");
			loadFloatTag();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_chat_room_dialog;
	}

	@Override
	protected Class getPageClass() {
		return KlineFragment.class;
	}

	@Override
	public void onPageEvent(int type, Object p) {
		super.onPageEvent(type, p);
		// Event 243 re-requests coin data; event 244 applies a coin object passed in directly by
		// the page.
		switch (type) {
		case 243:
			loadCoins();
			break;
		case 244:
			handleCoin((JSONObject) p);
			break;
		}
	}

	protected void onViewBound(KlineFragment v) {
		// Keeps the keyboard hidden and lets the dialog resize when it opens, then starts the
		// first coin load.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		loadCoins();
	}

	@Override
	protected void onPageReady(Page page) {
		onViewBound((KlineFragment) page);
	}

	public void showMessage(String str) {
		((KlineFragment) getPage()).setKlineUrl(str);

	}

	public void setInfo(JSONObject data) {
		coinInfo = data;
	}

	public void showTitle(String title) {
		((KlineFragment) getPage()).setTitle(title);
	}

	public void setCoinVisible(boolean visible) {
		((KlineFragment) getPage()).setChartReady(true);
	}

	@Override
	public void onDestroy() {
		// Removing pending ticks first stops any further tag request from being scheduled by this
		// dialog.
		handler.removeCallbacks(pollTask);
		if (((KlineFragment) getPage()).getWebView() != null) {
			((KlineFragment) getPage()).getWebView()
					.destroyDrawingCache();
			((KlineFragment) getPage()).getWebView().destroy();
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		((KlineFragment) getPage()).getWebView().resumeTimers();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		// WebView.pauseTimers is process-wide, so it pauses timers for every WebView, not only
		// this one.
		super.onPause();
		((KlineFragment) getPage()).getWebView().pauseTimers();
	}

}
