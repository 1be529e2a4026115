/*
 * Downloads a new APK in a sticky background service and shows its progress in an ongoing
 * notification. onStartCommand records the version and the intent extras and points the download
 * handler at a versioned file under external storage. Only the first start begins the asynchronous
 * download and posts the notification. The handler and stats objects receive this service when
 * they are constructed. The package-private methods refresh the notification, open the saved file
 * for installation, or start the restart action with the saved extras.
 */
package com.jalbevia.phone.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.jalbevia.phone.R;
import com.tordaza.http.HttpExecutor;
import com.tordaza.transfer.HttpDownloadHandler;
import com.tordaza.transfer.TransferStats;

import java.io.File;

public class ApplicationUpdateService extends Service
{

	/**
	 * Null until the first updateNotification call, which uses that null to create the
	 * notification exactly once.
	 */
	NotificationManager			notificationManager	= null;

	private Notification		notification		= null;

	private String				versionInfo			= null;

	private Bundle				extras				= null;

	/**
	 * Makes sure only one download starts per service instance, even when more start commands
	 * arrive.
	 */
	private boolean				firstRequest		= true;

	private String				versionTitle		= null;

	private final HttpDownloadHandler			downloader			= new ApplicationUpdateCallback(this);

	/**
	 * Supplies progress text, speed text and byte counts to the notification view.
	 */
	private final TransferStats	downloadProgress	= new ApplicationUpdateTask(this);

	private final String getDownloadDir()
	{
		// Gives "<external storage>/jalbevia".
		return new StringBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("jalbevia").toString();
	}

	private final String getApkFilePath()
	{
		// With versionInfo "2.1" the path ends in "jalbevia/jalbevia-v2.1.apk"; it has to run
		// after versionInfo is set.
		return new StringBuilder(getDownloadDir()).append(File.separator).append("jalbevia-v").append(versionInfo).append(".apk").toString();
	}

	final void updateNotification()
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			createNotification();
		}
		// A fresh RemoteViews is built on each call so the notification shows the latest progress,
		// and id 16 keeps updating the same entry.
		notification.contentView = buildNotificationView();
		notificationManager.notify(16, notification);
	}

	private final void createNotification()
	{
		notification = new Notification(R.drawable.ic_launcher, getString(R.string.msg_update_loading), System.currentTimeMillis());
		// FLAG_NO_CLEAR stops the entry from being dismissed by clearing notifications.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_NO_CREATE);
	}

	private final RemoteViews buildNotificationView()
	{
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_app_update);
		views.setTextViewText(R.id.text_version_info, this.versionTitle);
		views.setTextViewText(R.id.text_download_info, downloadProgress.getProgressText());
		views.setTextViewText(R.id.text_download_speed, downloadProgress.getSpeedText());
		// Byte counts are narrowed to int for the progress bar.
		views.setProgressBar(R.id.progress_download_status, (int) downloadProgress.getTotal(), (int) downloadProgress.getTransferred(), false);
		return views;
	}

	final void installApk()
	{
		Intent install = new Intent("android.intent.action.VIEW");
		// The package-archive MIME type lets the system installer open the saved file.
		install.setDataAndType(Uri.fromFile(new File(getApkFilePath())), "application/vnd.android.package-archive");
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}

	final void sendRestartBroadcast()
	{
		Intent restart = new Intent("com.jalbevia.phone.RESTART_APPLICATION_UPDATE");
		// Carries the extras from the latest start command; these are null until a start arrives
		// with an intent.
		restart.putExtras(extras);
		restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(restart);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public final void onCreate()
	{
		super.onCreate();
		// Attaches the stats to the handler before any download can start.
		downloader.setStats(downloadProgress);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		if (intent != null)
		{
			this.extras = intent.getExtras();
			this.versionInfo = intent.getStringExtra("versionInfo");
			this.versionTitle = getString(R.string.format_title_version_info, versionInfo);
			// The version, title and target file are refreshed on every start, even after the
			// download has begun.
			this.downloader.setFileName(getApkFilePath());
			if (firstRequest)
			{
				firstRequest = false;
				updateNotification();
				HttpExecutor.getAsync("http://api.coinwatch.example/apk/coinwatch.apk", null, downloader);
			}
		}
		return Service.START_STICKY; //如果Service进程被杀，保留Service的状态为开始状态，但不保留递送的Intent对象。随后系统会尝试重新创建Service ，由于服务状态为开始状态，所以创建服务后一定会调用onStartCommand(Intent,int,int)方法。如果在此期间没有任何启动命令被传递到Service，那么参数Intent将为null。
	}
}
