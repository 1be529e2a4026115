/*
 * Keeps one status-bar notification showing the price of the first fetched row. onStartCommand
 * starts PriceNotificationThread once. requestPrices sends the query with the current platform
 * setting, and deliverPrices passes the rows to showNotification. showNotification marks trends
 * against lastPrices and rebuilds notification 5. onDestroy stops the loop and cancels that
 * notification.
 */
package com.jalbevia.phone.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.model.Currency;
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

public class PriceNotificationService extends Service {
	@SuppressLint("HandlerLeak")
	Handler handler = new PriceNotificationHandler(this);
	OneShotGate requestGuard = new OneShotGate();
	private NotificationManager notificationManager;
	private PriceNotificationThread refreshThread = new PriceNotificationThread(
			this);
	boolean running = false;
	int refreshInterval = 30;
	/**
	 * These are the initial ticker and content texts; they are kept whenever a fetch yields no
	 * first row.
	 */
	String tickerText = "正在获取价格...";
	String contentText = "正在获取价格...";
	private String tagParam = "";
	/**
	 * Used as the title prefix when the lead row's tag is "btc" or "ltc".
	 */
	private String btcName = "比特币";
	private String ltcName = "莱特币";
	private Map lastPrices = null;

	private String joinKey(String coin, String market) {
		return new StringBuilder(String.valueOf(coin)).append("_")
				.append(market).toString();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!running) {
			running = true;
			// The running guard means the refresh thread is started at most once per instance.
			if (!Thread.interrupted())
				refreshThread.start();
		}
		return START_STICKY;
	}

	private com.tordaza.http.JsonObjectResponseHandler priceCallback = new PriceNotificationCallback(
			this);

	final void requestPrices() {
		// The setting is read on every request, so a change applies to the next fetch; "btc_m1" is
		// sent as "btc|m1".
		if (SettingsProvider.getSettings().getPriceNotificationPlat() != null)
			tagParam = SettingsProvider.getSettings()
					.getPriceNotificationPlat().replace("_", "|");
		if (requestGuard.tryAcquire()) {
			String url = "http://api.coinquotes.example/market/floatTag";
			com.tordaza.http.JsonRequestParams rp = new com.tordaza.http.JsonRequestParams()
					.add("str", tagParam);
			PushIdBinder.post(url, rp, priceCallback);
		}
	}

	// Lets the response callback hand fetched rows to the private notification builder.
	static void deliverPrices(PriceNotificationService service, JSONArray rows) {
		service.showNotification(rows);
	}

	@SuppressLint("NewApi")
	private final void showNotification(JSONArray rows) {
		// Null rows leave an empty list.
		List anyItems = new ArrayList();
		if (rows != null)
			anyItems = JsonUtils.toList(rows);
		if (anyItems != null) {
			for (Iterator iterator = anyItems.iterator(); iterator
					.hasNext();) {
				JSONObject item = (JSONObject) iterator.next();
				computePriceStatus(item);
			}
		}
		notificationManager = ((NotificationManager) getSystemService("notification"));
		Notification notification = new Notification();
		String platName = "";
		// Without a first object, the title prefix stays empty and the previous ticker and content
		// texts are reused.
		if ((rows != null) && (rows.optJSONObject(0) != null)) {
			JSONObject leadItem = (JSONObject) anyItems.get(0);
			String tag = leadItem.optString("coin_title");
			// The tag "btc" or "ltc" selects the local name; any other tag uses coin_title.
			platName = leadItem.optString("tag").equals("btc") ? btcName
					: leadItem.optString("tag").equals("ltc") ? ltcName : tag;
			String marketName = leadItem.optString("market_title");
			String sym = Currency
					.fromId(leadItem.optInt("currency") + 1).getSymbol();
			String valueText = new StringBuilder("")
					.append(new BigDecimal(String.valueOf(leadItem
							.optDouble("price")))).toString();
			// Coins whose id contains "btc" or "ltc" are formatted through the format_two_decimals
			// resource; others show the BigDecimal of the double's string.
			if ((leadItem.optString("coin").contains("btc"))
					|| (leadItem.optString("coin").contains("ltc")))
				valueText = getString(R.string.format_two_decimals,
						new Object[] { new BigDecimal(String.valueOf(leadItem
								.optDouble("price"))) });
			// The content reads market title, colon, symbol and value, then appendTrendArrow may
			// add an arrow.
			contentText = new StringBuilder(String.valueOf(marketName))
					.append(":").append(sym).append(valueText).toString();
			contentText = appendTrendArrow(contentText, leadItem);
			tickerText = new StringBuilder(String.valueOf(tag)).append(":")
					.append(sym).append(valueText).toString();
		}
		notification.icon = R.drawable.ic_launcher;
		notification.when = System.currentTimeMillis();
		notification.tickerText = tickerText;
		// Tapping the notification launches an activity for the action com.jalbevia.phone.MAIN.
		notification.setLatestEventInfo(this,
				new StringBuilder(String.valueOf(platName)).append("实时行情")
						.toString(), contentText, PendingIntent.getActivity(
						this, 1, new Intent("com.jalbevia.phone.MAIN"), 0));
		// The fixed id 5 makes each update replace the previous notification; onDestroy cancels
		// the same id.
		notificationManager.notify(5, notification);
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
			// For example, a stored 100.0 and a new 101.0 give 1, and an equal price gives 0.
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
			lastPrices.put(key, Double.valueOf(nowPrice));
		}
	}

	private String appendTrendArrow(String content, JSONObject item) {
		// Status 0 or any other value returns the content unchanged.
		switch (item.optInt("priceStatus")) {
		case -1:
			content = new StringBuilder(String.valueOf(content)).append(" ↓")
					.toString();
			break;
		case 1:
			content = new StringBuilder(String.valueOf(content)).append(" ↑")
					.toString();
		}
		return content;
	}

	@Override
	public void onDestroy() {
		// Clearing running ends the refresh thread's loop.
		running = false;
		if (notificationManager != null)
			notificationManager.cancel(5);
		super.onDestroy();
	}
}
