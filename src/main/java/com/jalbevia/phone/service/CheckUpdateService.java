/*
 * Asks the server for the latest app version, once per service instance, and hands the reply to a
 * callback built with this service. The "checkUpdate" state in AppSession marks a check in
 * progress: it is started here before the request and ended through clearCheckingState. The other
 * package-private methods compare versions and open the confirmation or message screens.
 */
package com.jalbevia.phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.page.AppSession;
import com.tordaza.common.LoadState;

public class CheckUpdateService extends Service
{

	/**
	 * Copied from the start intent's "showFailDialog" extra, with false as the default.
	 */
	boolean								showFailDialog	= false;

	private boolean						canCheck		= true;

	private JsonObjectResponseHandler	callback		= new CheckUpdateCallback(this);

	final void clearCheckingState()
	{
		AppSession.finish("checkUpdate");
	}

	final void showMessageDialog(int titleResId, int messageResId)
	{
		Intent messageDialog = new Intent("com.jalbevia.phone.DISPLAY_MESSAGE");
		messageDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		messageDialog.putExtra("titleRes", titleResId);
		messageDialog.putExtra("messageRes", messageResId);
		startActivity(messageDialog);
	}

	final void startUpdateConfirm(String versionInfo, String updateLog)
	{
		Intent issueDialog = new Intent("com.jalbevia.phone.APPLICATION_UPDATE_CONFIRM");
		// The version and update log are saved in settings before the confirmation screen opens.
		SettingsProvider.getSettings().setVersion(versionInfo);
		SettingsProvider.getSettings().setUpdateLog(updateLog);
		issueDialog.putExtra("versionInfo", versionInfo);
		issueDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(issueDialog);
	}

	/**
	 * Compares dotted numeric versions part by part: "1.2.10" is newer than a current "1.2.9"
	 * because 10 > 9. A non-numeric part makes parseInt throw NumberFormatException.
	 */
	final boolean isNewerVersion(String version)
	{
		String currentVersion = AppSession.getVersionName();
		if ((TextUtils.isEmpty(currentVersion)) || (TextUtils.isEmpty(version)))
		{
			return false;
		}
		String[] currentVersionArray = currentVersion.split("\\.");
		String[] newArray = version.split("\\.");
		int length = Math.min(currentVersionArray.length, newArray.length);
		for (int i = 0; i < length; i++)
		{
			int newContent = Integer.parseInt(newArray[i], 10);
			int oldContent = Integer.parseInt(currentVersionArray[i], 10);
			if (newContent > oldContent)
			{
				return true;
			}
			if (newContent < oldContent)
			{
				return false;
			}
		}
		// When all common parts are equal the longer version wins, so "1.2.0" is newer than "1.2",
		// but "1.2" is not newer than "1.2.0".
		return newArray.length > currentVersionArray.length;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		// A request is sent only when an intent is present, no check is in progress, and this
		// instance has not checked before.
		if ((intent != null) && (AppSession.getState("checkUpdate") != LoadState.START) && (canCheck))
		{
			canCheck = false;
			showFailDialog = intent.getBooleanExtra("showFailDialog", false);
			AppSession.start("checkUpdate");
			HttpExecutor.postAsync("http://api.coinwatch.example/do/android/latestversion", null, callback);
		}
		return Service.START_STICKY;
	}
}
