/*
 * Shows the theme-change layout as an overlay window above other apps while the service runs. The
 * first start command inflates the view and adds it to the window manager. Later starts leave it
 * alone, and onDestroy removes it.
 */
package com.jalbevia.phone.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.jalbevia.phone.R;

public class ChangeThemeService extends Service
{

	private WindowManager windowManager = null;

	private WindowManager.LayoutParams layoutParams = null;

	View themeView;

	@SuppressLint("InflateParams")
	private void initView()
	{
		windowManager = (WindowManager) getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// Inflated with no parent because it becomes a top-level window.
		themeView = LayoutInflater.from(this).inflate(R.layout.page_change_theme, null);
	}

	private void addThemeView()
	{

		// TYPE_SYSTEM_ERROR is a system overlay type, so adding the view needs the overlay
		// permission.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		layoutParams.format = PixelFormat.RGBA_8888;

		windowManager.addView(themeView, layoutParams);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		if (themeView != null)
		{
			windowManager.removeViewImmediate(themeView);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A non-null view means the overlay is already shown, so it is added only once; initView
		// must run first because addThemeView uses the window manager and the params it sets.
		if (themeView == null)
		{
			initView();
			addThemeView();
		}
		return Service.START_STICKY;
	}

}
