package com.jalbevia.phone;

import android.content.Context;

import cn.jpush.android.stats.f;
import cn.sharesdk.framework.ShareSDK;

import com.a.a.a.a.b.c;
import com.a.a.b.j;
import com.a.a.c.h;
import com.jalbevia.phone.model.ThemeNames;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.http.HttpExecutor;
import com.tordaza.page.PageApplication;

import app.theme.ThemeManager;
import app.util.AppInitializer;

import java.io.File;

public class SosoApplication extends PageApplication {
	public static Context appContext;

	/*
	 * 获取全局上下文
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 获取配置：图片缓存的配置
	 *
	 * @param context
	 */
	public static void initImageCache(Context context) {
		File cacheDir = h.a(context, "jalbeviaImage/Cache");
		com.a.a.b.h config = new j(context).a(3)
				.a().a(new com.a.a.a.a.a.b_2(cacheDir)).a(new c())
				.a(com.a.a.b.a.h.LIFO).b().c();
		com.a.a.b.g_2.a().a(config);
	}

	private void initLogging() {
		ThemeManager.registerAll(ThemeNames.getThemeNames());
		ThemeManager.setDefaultTheme(1);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		AppInitializer.initAll(this);
		initLogging();
		f.a(this);
		ShareSDK.initSDK(this);
		initImageCache(getApplicationContext());
		FloatWindowManager.init();
		FloatWindowManager.prefs.putBoolean("appExit", false);
		MobclickAgent.openActivityDurationTrack(false);
		HttpExecutor.setConnectTimeout(10_000);
		HttpExecutor.setSocketTimeout(15_000);
		HttpExecutor.setRetryPolicy(2, true);
	}
}
