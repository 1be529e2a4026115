/*
 * Shows live coin prices in an overlay window that can be dragged around the screen.
 * onStartCommand runs setupView and then addFloatWindow only once per instance, and setupView
 * starts PriceFloatThread, which sends messages to handler. requestPrices posts the query, and
 * deliverPrices passes the returned rows to renderPrices. renderPrices marks each row against
 * lastPrices and fills one child view per row, in either a ViewFlipper or a static LinearLayout
 * depending on the display mode setting. FloatTouchListener writes rawX, rawY and the offsets that
 * updatePosition reads.
 */
package com.jalbevia.phone.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.model.DisplayMode;
import com.jalbevia.phone.push2.PushIdBinder;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceFloatService extends Service {
	View floatView;
	/**
	 * Only one of flipper and noFlipperContainer is assigned, chosen by the display mode in
	 * setupView; the other stays null.
	 */
	ViewFlipper flipper;
	LinearLayout noFlipperContainer;
	Handler handler;
	/**
	 * Written by FloatTouchListener on every touch event and read by updatePosition.
	 */
	float rawX;
	float rawY;
	float touchOffsetX;
	float touchOffsetY;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private PriceFloatThread refreshThread = new PriceFloatThread(this);
	/**
	 * Limits requestPrices to posting only when the gate grants it; onDestroy releases it.
	 */
	OneShotGate requestGuard = new OneShotGate();
	/**
	 * The refresh thread loops while this is true, so clearing it ends the loop after the current
	 * sleep.
	 */
	boolean running = false;
	/**
	 * Seconds between refreshes; the refresh thread overwrites it from settings on every pass.
	 */
	int refreshInterval = 30;
	private String tagParam = "";
	List prices = null;
	private boolean firstRun = true;
	/**
	 * Last seen price per joinKey, used to work out whether each new price went up or down.
	 */
	private Map lastPrices = null;

	/**
	 * For example, coin "btc" and market "m1" give the key "btc_m1".
	 */
	private String joinKey(String coin, String market) {
		return new StringBuilder(String.valueOf(coin)).append("_")
				.append(market).toString();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		running = false;
		if (floatView != null) {
			windowManager.removeView(floatView);
		}
		requestGuard.release();
	}

	private com.tordaza.http.JsonObjectResponseHandler floatCallback = new PriceFloatCallback(
			this);

	@SuppressLint({ "HandlerLeak", "InflateParams" })
	private void setupView() {
		// Underscores become pipes for the request parameter, so "btc_m1" is sent as "btc|m1".
		if (SettingsProvider.getSettings().getPriceFloatPlat() != null)
			tagParam = SettingsProvider.getSettings().getPriceFloatPlat()
					.replace("_", "|");
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService("window");
		layoutParams = new WindowManager.LayoutParams();
		floatView = LayoutInflater.from(this).inflate(
				R.layout.page_price_float, null);
		if (SettingsProvider.getSettings().getFloatDisplayMode() == DisplayMode.ROLL_DISPLAY
				.getValue()) {
			floatView.findViewById(R.id.flipper_scroll).setVisibility(
					View.VISIBLE);
			floatView.findViewById(R.id.no_flipper_scroll).setVisibility(
					View.GONE);
			flipper = (ViewFlipper) this.floatView
					.findViewById(R.id.flipper_scroll);
			flipper.setInAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), android.R.anim.slide_in_left));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), android.R.anim.slide_out_right));
			flipper.startFlipping();
		} else {
			noFlipperContainer = (LinearLayout) floatView
					.findViewById(R.id.no_flipper_scroll);
			floatView.findViewById(R.id.flipper_scroll).setVisibility(
					View.GONE);
			floatView.findViewById(R.id.no_flipper_scroll).setVisibility(
					View.VISIBLE);
		}
		// The handler must exist before the thread starts, because the thread sends to
		// service.handler on its first pass.
		handler = new PriceFloatHandler(this);
		// Thread.interrupted also clears the calling thread's interrupt flag; the thread can start
		// only once, which the running guard in onStartCommand ensures.
		if (!Thread.interrupted())
			refreshThread.start();
	}

	private void applyPriceColor(TextView priceText, JSONObject item) {
		// priceStatus is set by computePriceStatus; any other value leaves the current colour
		// unchanged.
		switch (item.optInt("priceStatus")) {
		case -1:
			priceText.setTextColor(getResources().getColor(R.color.price_down));
			break;
		case 0:
			priceText.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			priceText.setTextColor(getResources().getColor(R.color.price_up));
			break;
		}
	}

	// Lets the response callback hand fetched rows to the private renderer.
	static void deliverPrices(PriceFloatService service, JSONArray rows) {
		service.renderPrices(rows);
	}

	@SuppressLint({ "InflateParams", "DefaultLocale" })
	private void renderPrices(JSONArray rows) {
		// Null rows leave an empty list, so nothing is rendered.
		prices = new ArrayList();
		if (rows != null)
			prices = JsonUtils.toList(rows);
		if (prices != null) {
			for (Iterator iterator = prices.iterator(); iterator
					.hasNext();) {
				JSONObject item = (JSONObject) iterator.next();
				// This must run before rendering, because applyPriceColor reads the priceStatus it
				// writes.
				computePriceStatus(item);
			}
		}
		// Child rows are inflated once, on the first batch of prices.
		if (firstRun) {
			// Hides the placeholder text once real rows arrive.
			floatView.findViewById(R.id.price_float_text).setVisibility(
					View.GONE);
			// The number of children is fixed by the size of this first batch.
			for (int i = 0; i < prices.size(); i++) {
				View child = null;
				if (SettingsProvider.getSettings().getFloatDisplayMode() == DisplayMode.ROLL_DISPLAY
						.getValue())
					child = LayoutInflater.from(this).inflate(
							R.layout.page_price_float_text_flipper, null);
				else
					child = LayoutInflater.from(this).inflate(
							R.layout.page_price_float_text, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (SettingsProvider.getSettings().getFloatDisplayMode() == DisplayMode.ROLL_DISPLAY
						.getValue()) {
					if (flipper != null)
						flipper.addView(child, lp);
				} else if (noFlipperContainer != null)
					noFlipperContainer.addView(child, lp);
			}
			firstRun = false;
		}
		if (SettingsProvider.getSettings().getFloatDisplayMode() == DisplayMode.ROLL_DISPLAY
				.getValue() && flipper != null) {
			// A single row stops flipping so that it stays on screen.
			if (prices.size() == 1)
				flipper.stopFlipping();
			else
				flipper.startFlipping();
		}
		for (int i = 0; i < prices.size(); i++) {
			JSONObject item = (JSONObject) prices.get(i);
			View child = null;
			if (SettingsProvider.getSettings().getFloatDisplayMode() == DisplayMode.ROLL_DISPLAY
					.getValue()) {
				if (flipper != null)
					child = flipper.getChildAt(i);
			} else if (noFlipperContainer != null)
				child = noFlipperContainer.getChildAt(i);
			// Rows beyond the number of children created on the first batch have no child and are
			// skipped.
			if (child != null) {
				TextView priceText = (TextView) child
						.findViewById(R.id.price);
				TextView platText = (TextView) child
						.findViewById(R.id.platform);
				// Building a BigDecimal from the string keeps the digits as sent, so "0.10" is
				// shown as "0.10".
				priceText.setText(new StringBuilder("")
						.append(new BigDecimal(item.optString("price")))
						.toString());
				String coinTag = item.optString("tag");
				// With only one row, the platform label is hidden.
				if (prices.size() == 1)
					platText.setVisibility(View.GONE);
				platText.setText(getString(R.string.format_price_float_plat,
						new Object[] { coinTag.toUpperCase(),
								item.optString("market_title") }));
				applyPriceColor(priceText, item);
			}
		}
	}

	// Marks each item with -1/0/1 depending on how its price moved since the last fetch.
	private void computePriceStatus(JSONObject item) {
		if (item != null) {
			if (lastPrices == null)
				lastPrices = new HashMap();
			String key = joinKey(
					item.optString("coin"),
					item.optString("market"));
			Double prevPrice = (Double) lastPrices.get(key);
			double nowPrice = item.optDouble("price");
			int status = 0;
			// For example, a stored 100.0 and a new 99.5 give -1, a new 100.0 gives 0, and a key
			// seen for the first time also gives 0.
			if (prevPrice != null) {
				if (prevPrice > nowPrice)
					status = -1;
				else {
					if (prevPrice.doubleValue() < nowPrice) {
						status = 1;
					}
				}
			}
			try {
				item.put("priceStatus", Integer.valueOf(status));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The current price is stored so that the next fetch compares against it.
			lastPrices.put(key, Double.valueOf(nowPrice));
		}
	}

	// System-level overlay window, not focusable, anchored at the top-left corner.
	private void addFloatWindow() {
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Because of the top-left gravity, x and y are offsets from that corner; updatePosition
		// overwrites them while dragging.
		this.layoutParams.x = 0;
		this.layoutParams.y = 0;
		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.format = PixelFormat.RGBA_8888;
		this.windowManager.addView(this.floatView, this.layoutParams);
		// The listener is attached after addView, since drags call updateViewLayout on this view.
		this.floatView
				.setOnTouchListener(new FloatTouchListener(this));
	}

	final void requestPrices() {
		if (requestGuard.tryAcquire()) {
			String url = "http://api.coinquotes.example/market/floatTag";
			com.tordaza.http.JsonRequestParams rp = new com.tordaza.http.JsonRequestParams()
					.add("str", tagParam);
			// The response goes to floatCallback, which leads back to renderPrices through
			// deliverPrices.
			PushIdBinder.post(url, rp, floatCallback);
		}
	}

	final void updatePosition() {
		// For example, rawX 300 with touchOffsetX 40 puts the window at x 260, and rawY 500 with
		// offset 60 puts it at y 440.
		this.layoutParams.x = ((int) (rawX - touchOffsetX));
		this.layoutParams.y = ((int) (rawY - touchOffsetY));
		this.windowManager.updateViewLayout(this.floatView,
				this.layoutParams);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start commands skip setup, so the window is never added twice and the thread is
		// never started twice.
		if (!running) {
			running = true;

			setupView();
			addFloatWindow();
		}
		return START_STICKY;
	}
}
