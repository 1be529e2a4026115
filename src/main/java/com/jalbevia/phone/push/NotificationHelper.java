/*
 * Shows price-alert pushes. It parses the push JSON, and for types 1 and 2 it posts a status-bar
 * notification and also opens a ringing activity that carries the same alert. Both paths take
 * their text from AlertMessages: single-market strings for type 1 and multi-market strings
 * otherwise. A static per-type counter records how many notifications were built.
 */
package com.jalbevia.phone.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;

import cn.jpush.android.stats.f;

import com.jalbevia.phone.R;
import com.tordaza.util.JsonUtils;

import org.json.JSONObject;

public class NotificationHelper
{
	/**
	 * Build counts keyed by push type; every update is synchronized on the array itself.
	 */
	private static final SparseIntArray	notificationCounts	= new SparseIntArray();

	private static final Notification buildNotification(Context context, String title, JSONObject msgData, int pushType)
	{
		String message;
		if (pushType == 1)
		{
			message = AlertMessages.alertMessage(context, msgData);
		}
		else
		{
			message = AlertMessages.multiAlertMessage(context, msgData);
		}
		// Uses the legacy Notification fields and setLatestEventInfo; tapping opens the
		// "com.jalbevia.phone.MAIN" action, and FLAG_UPDATE_CURRENT reuses one PendingIntent
		// across alerts.
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.when = System.currentTimeMillis();
		notification.tickerText = message;
		notification.setLatestEventInfo(context, title, message,
				PendingIntent.getActivity(context, 0, new Intent("com.jalbevia.phone.MAIN"), PendingIntent.FLAG_UPDATE_CURRENT));
		incrementCount(0);
		return notification;
	}

	// Pushes of type 3 currently get no notification.
	private static final Notification buildUnsupportedNotification(Context context, JSONObject data)
	{
		return null;
	}

	private static final void incrementCount(int pushType)
	{
		synchronized (notificationCounts)
		{
			// SparseIntArray.get returns 0 for an absent key, so the first increment stores 1.
			notificationCounts.put(pushType, notificationCounts.get(pushType) + 1);
		}
	}

	public static final void showNotification(Context context, String msgId, String json)
	{
		// Unparseable JSON gives null, and the push is dropped without notice.
		JSONObject data = JsonUtils.parseObject(json);
		if (data == null)
		{
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		switch (data.optInt("type"))
		{
		case 1:
			JSONObject customData = data.optJSONObject("custom_content");
			String title = AlertMessages.buildTitle(customData);
			// Every alert uses notification id 0, so a new alert replaces the previous one in the
			// status bar.
			nm.notify(0, buildNotification(context, title, customData, data.optInt("type")));
			startDisplayActivity(context, title, customData, data.optInt("type"), msgId);
			break;
		case 2:
			JSONObject custom = data.optJSONObject("custom_content");
			String title2 = AlertMessages.buildTitle(custom);
			nm.notify(0, buildNotification(context, title2, custom, data.optInt("type")));
			startDisplayActivity(context, title2, custom, data.optInt("type"), msgId);
			break;
		case 3:
			Notification unsupported = buildUnsupportedNotification(context, data.optJSONObject("custom_content"));
			if (unsupported != null)
			{
				nm.notify(1, unsupported);
			}
		default:

			break;
		}
	}

	/**
	 * Sends the title and the dialog text joined by a newline; FLAG_ACTIVITY_NEW_TASK is required
	 * when an activity is started from a non-activity context.
	 */
	private static void startDisplayActivity(Context context, String title, JSONObject customData, int pushType, String msgId)
	{
		Intent intent = new Intent("com.jalbevia.phone.DISPLAY_RINGING");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String content = pushType == 1 ? AlertMessages.alertDialogMessage(context, customData) : AlertMessages.multiAlertDialogMessage(context,
				customData);
		intent.putExtra("message", new StringBuilder(title).append("\n").append(content).toString());
		intent.putExtra(f.r, msgId);
		context.startActivity(intent);
	}

}
