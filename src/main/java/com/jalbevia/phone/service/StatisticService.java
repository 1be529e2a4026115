/*
 * Sticky background service that sends device and app-usage statistics. The first start with a
 * non-null intent loads the stored mphoneId. If the id is known, it reports app statistics;
 * otherwise it registers the device, whose callback saves the new id and then reports. That start
 * also launches a StatisticThread. The registered and uploadedToday fields are shared with the
 * callbacks, and checkDayChange resets uploadedToday when the weekday changes.
 */
package com.jalbevia.phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tordaza.http.HttpExecutor;
import com.tordaza.http.RequestParams;
import com.tordaza.page.AppSession;
import com.tordaza.page.PrefStore;

import java.util.Date;

public class StatisticService extends Service {
	boolean registered = false;
	boolean uploadedToday = false;
	/**
	 * Date.getDay gives the weekday, 0 for Sunday to 6 for Saturday, in the default time zone;
	 * checkDayChange compares against it.
	 */
	private int lastDay = new Date(System.currentTimeMillis()).getDay();
	private Long mphoneId = null;
	/**
	 * Keeps reportStartup and the thread to one run per service instance, however often
	 * onStartCommand is called.
	 */
	private boolean started = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A null intent, as on a sticky restart after the process was killed, skips startup work.
		if ((intent != null) && (!started)) {
			started = true;
			reportStartup();
			new StatisticThread(this).start();
		}
		return Service.START_STICKY;
	}

	private final void reportStartup() {
		// An absent or stored -1 id leaves registered false, which sends reportStartup to
		// registerDevice below.
		setMphoneId(Long.valueOf(getPrefs().getLong2("mphoneId",
				-1L)));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Log.i("metrics", "::screen_size:: ----------\nwidth : "
				+ dm.widthPixels + "\nheight: " + dm.heightPixels
				+ "\n:~ ----------");
		if (registered)
			reportAppStatistics();
		else
			registerDevice();
	}

	final void setMphoneId(Long id) {
		mphoneId = id;
		// For example, null or -1 gives registered false, and 42 gives true.
		registered = ((id != null) && (id.longValue() != -1L));
	}

	final PrefStore getPrefs() {
		// The read in reportStartup and the write in StatisticCallback both use this "statistics"
		// store, so a saved id is found on the next start.
		return PrefStore.forName("statistics");
	}

	final void registerDevice() {
		// On success, StatisticCallback stores the returned id and calls reportAppStatistics.
		HttpExecutor.getAsync("http://api.coinquotes.example/do/android/addmphone",
				buildDeviceParams(), new StatisticCallback(this));
	}

	final void reportAppStatistics() {
		RequestParams params = new RequestParams();
		// mphoneId is whatever setMphoneId last stored; StatisticFlagCallback sets uploadedToday
		// from the response.
		params.add("mphoneId", mphoneId)
				.add("time", Long.valueOf(System.currentTimeMillis()))
				.add("version", AppSession.getVersionName());
		HttpExecutor.getAsync("http://api.coinquotes.example/do/android/addappstatics",
				params, new StatisticFlagCallback(this));
	}

	private final RequestParams buildDeviceParams() {
		RequestParams params = new RequestParams();
		// "phone" is the value of Context.TELEPHONY_SERVICE.
		TelephonyManager tm = (TelephonyManager) getSystemService("phone");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Combines the telephony device id, Build fields and screen metrics into one parameter
		// set. version_release gets a "0-" prefix, so release 4.4.2 is sent as "0-4.4.2".
		params.add("deviceid", tm.getDeviceId())
				.add("board", Build.BOARD)
				.add("brand", Build.BRAND)
				.add("device", Build.DEVICE)
				.add("display", Build.DISPLAY)
				.add("fingerprint", Build.FINGERPRINT)
				.add("hardware", Build.HARDWARE)
				.add("host", Build.HOST)
				.add("sysid", Build.ID)
				.add("manufacturer", Build.MANUFACTURER)
				.add("model", Build.MODEL)
				.add("product", Build.PRODUCT)
				.add("serial", Build.SERIAL)
				.add("time", Long.valueOf(Build.TIME))
				.add("version_incremental", Build.VERSION.INCREMENTAL)
				.add("version_release", "0-" + Build.VERSION.RELEASE)
				.add("version_sdk", Integer.valueOf(Build.VERSION.SDK_INT))
				.add("screen_width", Integer.valueOf(dm.widthPixels))
				.add("screen_height", Integer.valueOf(dm.heightPixels))
				.add("density", Float.valueOf(dm.density))
				.add("density_dpi", Integer.valueOf(dm.densityDpi));
		return params;
	}

	final void checkDayChange() {
		int today = new Date(System.currentTimeMillis()).getDay();
		// Example: lastDay 1 (Monday) and today 2 (Tuesday) resets uploadedToday to false and sets
		// lastDay to 2. A second call on the same weekday changes nothing.
		if (today != lastDay) {
			uploadedToday = false;
			lastDay = today;
		}
	}
}
