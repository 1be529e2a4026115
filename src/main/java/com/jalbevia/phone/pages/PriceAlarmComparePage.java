/*
 * Shows and edits price-alarm comparisons between markets for the coin and market named in args.
 * Page events build an alarm item from a Bundle and post it, delete an item by id, switch the
 * price type or open the market comparison dialog; loadWarms fetches records, which
 * CompareWarmCallback shows and caches in warmCache by price type. Fetches, saves and deletes each
 * go through requestLock.tryAcquire and skip posting when it fails, and CompareWarmCallback or
 * CompareSaveCallback releases the gate. loadMarkets is not gated and fills marketArray through
 * MarketInfoCallback, and a preference change to price_type drops that type's cached records.
 */
package com.jalbevia.phone.pages;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CompareAlarmFragment;
import com.jalbevia.phone.exchangerate.MultAlarmDialog;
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

public class PriceAlarmComparePage extends BaseFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Set by setVisible; when true, each onResume reloads the records.
	 */
	private boolean reloadOnResume;

	/**
	 * Records arrays keyed by price type string, filled by CompareWarmCallback and read by event
	 * 194.
	 */
	Map warmCache;

	String priceType;

	/**
	 * Set when the compare dialog was asked for before marketArray arrived; MarketInfoCallback
	 * then opens it.
	 */
	boolean pendingShowCompare;

	JSONArray marketArray;

	private boolean needsLoad;

	/**
	 * selectedMarket must be non-null for saveWarms to post; together with selectedCoin it fills
	 * mk_cmp and coin in each saved item.
	 */
	String selectedMarket;

	String selectedCoin;

	/**
	 * Taken by tryAcquire before each fetch, save or delete and released by CompareWarmCallback or
	 * CompareSaveCallback; a failed tryAcquire makes the call return without posting.
	 */
	OneShotGate requestLock;

	private Bundle args;

	public PriceAlarmComparePage() {
		requestLock = new OneShotGate();
		args = new Bundle();
		selectedMarket = null;
		selectedCoin = null;
		marketArray = null;
		needsLoad = true;
		pendingShowCompare = false;
		priceType = "last";
		reloadOnResume = false;
		warmCache = new HashMap();
	}

	@Override
	protected Bundle getPageArgs() {
		return args;
	}

	@Override
	protected Class getPageClass() {
		return CompareAlarmFragment.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_price_alarm_compare;
	}

	public void setArgs(Bundle bundle) {
		if (bundle != null)
			args = bundle;
	}

	public void setVisible(boolean flag) {
		reloadOnResume = flag;
	}

	/**
	 * Registers for settings changes here; onDestroy unregisters.
	 */
	protected void bindView(CompareAlarmFragment comparealarmfragment) {
		comparealarmfragment.initFromBundle(args);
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
	public void onDestroy() {
		SettingsProvider.getSettings().unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public void onPageEvent(int i, Object obj) {
		super.onPageEvent(i, obj);
		Bundle bundle;
		switch (i) {
		case 144:
			bundle = (Bundle) obj;
			// Worked example: priceUp 5.5 gives gap "5.5", and appending Double 1.0 gives type
			// "1.0", not "1"; cases 145 to 147 differ only in the source key and in type 2.0, 3.0
			// or 4.0.
			bundle
					.putString("gap", ""
							+ bundle
									.getDouble("priceUp"));
			bundle.putString("type", (new StringBuilder()).append(
					Double.valueOf(1.0D)).toString());
			saveWarms(buildCompareItem(bundle));
			break;

		case 145:
			bundle = (Bundle) obj;
			bundle.putString("gap", ""
					+ bundle
							.getDouble("priceDown"));
			bundle.putString("type", (new StringBuilder()).append(
					Double.valueOf(2D)).toString());
			saveWarms(buildCompareItem(bundle));
			break;

		case 146:
			bundle = (Bundle) obj;
			bundle.putString("gap", ""
					+ bundle
							.getDouble("priceOffset"));
			bundle.putString("type", (new StringBuilder()).append(
					Double.valueOf(3D)).toString());
			saveWarms(buildCompareItem(bundle));
			break;

		case 147:
			bundle = (Bundle) obj;
			bundle.putString("gap", ""
					+ bundle
							.getDouble("priceOffset"));
			bundle.putString("type", (new StringBuilder()).append(
					Double.valueOf(4D)).toString());
			saveWarms(buildCompareItem(bundle));
			break;

		case 148:
			JSONObject jsonobject = (JSONObject) obj;
			// Login is checked before the gate, so a missing login never takes the lock; the del
			// array holds the single item id from the event object.
			if (!LoginGuard.requireLogin(this))
				break;
			if (!requestLock.tryAcquire())
				break;
			((CompareAlarmFragment) getPage()).showLoading(1);
			PushIdBinder.post(
					"http://api.pricealert.example/warm/setWarm.php",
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
							.add("del", (new JSONArray())
									.put(jsonobject.optString("id"))),
					new CompareSaveCallback(this));
			break;

		case 194:
			priceType = (String) obj;
			// priceType changes before the cache check, so a miss fetches records for the new
			// type.
			if (!warmCache.containsKey(obj)) {
				loadWarms();
				break;
			}
			((CompareAlarmFragment) getPage())
					.showRecords((JSONArray) warmCache.get(priceType));
			break;

		case 241:
			// Markets are fetched lazily on first use.
			if (marketArray == null) {
				pendingShowCompare = true;
				loadMarkets();
			} else {
				showCompareDialog();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches only once, on the first call.
	 */
	public void loadFirst() {
		if (needsLoad) {
			loadWarms();
			needsLoad = false;
		}
	}

	final void loadMarkets() {
		PushIdBinder.post("http://api.pricealert.example/market/getMarketByCoin",
				(new JsonRequestParams())
						.add(
								"userid",
								SettingsProvider.getSettings()
										.getUserid())
						.add("coin", args.getString("coin"))
						.add(
								"market",
								args.getString("market")),
				new MarketInfoCallback(this));
	}

	final void showCompareDialog() {
		MultAlarmDialog multalarmdialog = new MultAlarmDialog();
		multalarmdialog.setAlarms(marketArray);
		multalarmdialog.setAnchorView(getView().findViewById(
				R.id.plat_compare_text));
		multalarmdialog.setListener(new MarketSelectHandler(this));
		multalarmdialog.show(getChildFragmentManager(), null);
	}

	final void loadWarms() {

		if (!LoginGuard.requireLogin(this))
			return;
		if (requestLock.tryAcquire()) {
			((CompareAlarmFragment) getPage()).showLoading(2);
			PushIdBinder.post("http://api.pricealert.example/warm/getMarketMultiWarm",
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
					new CompareWarmCallback(this));
		}
	}

	private void saveWarms(JSONArray jsonarray) {

		if (!LoginGuard.requireLogin(this))
			return;
		// A missing market selection shows a toast and posts nothing, before the gate is touched.
		if (selectedMarket == null) {
			((CompareAlarmFragment) getPage())
					.toastShortRes(R.string.no_select_platform);
			return;
		}
		if (requestLock.tryAcquire()) {
			((CompareAlarmFragment) getPage()).showLoading(1);
			PushIdBinder.post("http://api.pricealert.example/warm/setMultiWarm.php",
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
					new CompareSaveCallback(this));
		}
	}

	/**
	 * Wraps one item in an array, e.g. [{gap:"5.5", type:"1.0", mk_cmp:selectedMarket,
	 * coin:selectedCoin}] for the example given under event 144.
	 */
	private JSONArray buildCompareItem(Bundle bundle) {
		Map map = new HashMap();
		map.put("gap", bundle
				.getString("gap"));
		map.put("type", bundle.getString("type"));
		map.put("mk_cmp", selectedMarket);
		map.put("coin", selectedCoin);
		JSONArray jsonarray = new JSONArray();
		jsonarray.put(new JSONObject(map));
		return jsonarray;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Uses the settings' current price type as the key, so only that type's cached records are
		// dropped, and they are fetched again on the next switch to it.
		if (key.equals("price_type")
				&& warmCache.containsKey(SettingsProvider.getSettings()
						.getPriceType()))
			warmCache.remove(SettingsProvider.getSettings().getPriceType());
	}

	@Override
	protected void onPageReady(Page page) {
		bindView((CompareAlarmFragment) page);
	}

}
