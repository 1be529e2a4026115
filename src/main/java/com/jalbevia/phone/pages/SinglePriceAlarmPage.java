/*
 * Shows and edits single-market price alarms for the coin and market in args. Events 144 to 147
 * turn a Bundle into a one-item array for saveWarm, event 148 deletes an item by id, and event 194
 * switches the price type, reading warmCache before fetching. Requests go through
 * loader.tryAcquire and skip posting when it fails, and SingleWarmCallback or SingleSaveCallback
 * releases the gate; a successful save or delete reloads the list through loadWarms.
 */
package com.jalbevia.phone.pages;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SingleAlarmFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginGuard;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonRequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SinglePriceAlarmPage extends BaseFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Set by setVisible; when true, onResume reloads the records.
	 */
	private boolean reloadOnResume;

	/**
	 * Records keyed by price type string, filled by SingleWarmCallback; a price_type preference
	 * change removes the current type's entry.
	 */
	Map warmCache = new HashMap();

	String priceType = "last";

	private Bundle args = new Bundle();

	/**
	 * Shared with both callbacks, which release it; when tryAcquire fails, loadWarms and saveWarm
	 * return without posting.
	 */
	OneShotGate loader = new OneShotGate();

	@Override
	protected Bundle getPageArgs() {
		return args;
	}

	@Override
	protected Class getPageClass() {
		return SingleAlarmFragment.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_price_alarm_single;
	}

	public void setArgs(Bundle bundle) {
		if (bundle != null)
			args = bundle;
	}

	public void setVisible(boolean flag) {
		reloadOnResume = flag;
	}

	protected void bindView(SingleAlarmFragment singlealarmfragment) {
		// Hands the page to the base class's onPageReady before registering for settings changes,
		// which onDestroy undoes.
		super.onPageReady(singlealarmfragment);
		SettingsProvider.getSettings().registerListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (reloadOnResume) {
			loadWarms();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		SettingsProvider.getSettings().unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public void onPageEvent(int i, Object obj) {
		super.onPageEvent(i, obj);
		Bundle bundle;
		Map map;
		JSONArray jsonarray;
		switch (i) {
		case 144:
			bundle = (Bundle) obj;
			// Worked example: priceUp 12.5 gives [{price_up:12.5, type:1.0}]; unlike the compare
			// page, the values stay numbers rather than strings.
			map = new HashMap();
			map.put("price_up", Double.valueOf(bundle
					.getDouble("priceUp")));
			map.put("type", Double.valueOf(1.0D));
			jsonarray = new JSONArray();
			jsonarray.put(new JSONObject(map));
			saveWarm(jsonarray);
			break;

		case 145:
			bundle = (Bundle) obj;
			map = new HashMap();
			// Builds price_down with type 1.0, the same type value as event 144.
			map.put("price_down", Double.valueOf(bundle
					.getDouble("priceDown")));
			map.put("type", Double.valueOf(1.0D));
			jsonarray = new JSONArray();
			jsonarray.put(new JSONObject(map));
			saveWarm(jsonarray);
			break;

		case 146:
			bundle = (Bundle) obj;
			// Events 146 and 147 send offset and price, with type 2.0 and 3.0 respectively.
			map = new HashMap();
			map.put("offset", Double.valueOf(bundle
					.getDouble("priceOffset")));
			map.put("price", Double.valueOf(bundle
					.getDouble("price")));
			map.put("type", Double.valueOf(2D));
			jsonarray = new JSONArray();
			jsonarray.put(new JSONObject(map));
			saveWarm(jsonarray);
			break;

		case 147:
			bundle = (Bundle) obj;
			map = new HashMap();
			map.put("offset", Double.valueOf(bundle
					.getDouble("priceOffset")));
			map.put("price", Double.valueOf(bundle
					.getDouble("price")));
			map.put("type", Double.valueOf(3D));
			jsonarray = new JSONArray();
			jsonarray.put(new JSONObject(map));
			saveWarm(jsonarray);
			break;

		case 148:
			// Sends a del array holding the item id from the event object, and SingleSaveCallback
			// handles the reply.
			JSONObject jsonobject = (JSONObject) obj;
			if (!LoginGuard.requireLogin(this))
				break;
			((SingleAlarmFragment) getPage()).showLoading(1);
			if (loader.tryAcquire())
				PushIdBinder
						.post(
								"http://api.pricealert.example/warm/setWarm.php",
								(new JsonRequestParams())
										.add(
												"userid",
												SettingsProvider
														.getSettings()
														.getUserid())
										.add(
												"coin",
												args
														.getString("coin"))
										.add(
												"market",
												args
														.getString("market"))
										.add(
												"del",
												(new JSONArray())
														.put(jsonobject
																.optString("id"))),
								new SingleSaveCallback(this));
			break;

		case 194:
			priceType = (String) obj;
			// priceType is updated first, so a cache miss fetches records for the newly chosen
			// type.
			if (!warmCache.containsKey(obj)) {
				loadWarms();
				break;
			}
			((SingleAlarmFragment) getPage())
					.showRecords((JSONArray) warmCache.get(priceType));
			break;

		default:
			break;
		}
	}

	/**
	 * Public entry point, also called by SingleSaveCallback after a successful save; it checks
	 * login, then the gate, then shows loading and posts priceType.
	 */
	public void loadWarms() {
		if (!LoginGuard.requireLogin(this))
			return;
		if (loader.tryAcquire()) {
			((SingleAlarmFragment) getPage()).showLoading(2);
			PushIdBinder.post("http://api.pricealert.example/warm/getMarketWarm.php",
					(new JsonRequestParams())
							.add(
									"userid",
									SettingsProvider.getSettings()
											.getUserid())
							.add(
									"coin",
									args
											.getString("coin"))
							.add(
									"market",
									args
											.getString("market"))
							.add("price_type", priceType),
					new SingleWarmCallback(this));
		}
	}

	/**
	 * Posts the array as add with the current priceType; nothing is sent without login or when
	 * tryAcquire fails.
	 */
	private void saveWarm(JSONArray jsonarray) {
		if (!LoginGuard.requireLogin(this))
			return;
		if (loader.tryAcquire()) {
			((SingleAlarmFragment) getPage()).showLoading(1);
			PushIdBinder.post("http://api.pricealert.example/warm/setWarm.php",
					(new JsonRequestParams())
							.add(
									"userid",
									SettingsProvider.getSettings()
											.getUserid())
							.add(
									"coin",
									args
											.getString("coin"))
							.add(
									"market",
									args
											.getString("market"))
							.add("add", jsonarray).add("price_type",
									priceType),
					new SingleSaveCallback(this));
		}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Only the entry for the settings' current price type is dropped, so the next switch to it
		// refetches.
		if (key.equals("price_type")
				&& warmCache.containsKey(SettingsProvider.getSettings()
						.getPriceType()))
			warmCache.remove(SettingsProvider.getSettings().getPriceType());
	}

	@Override
	protected void onPageReady(Page page) {
		bindView((SingleAlarmFragment) page);
	}

}
