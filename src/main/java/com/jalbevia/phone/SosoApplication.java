/*
 * Application class that keeps itself as a static context and, on creation, runs the app's setup
 * in order: shared initializers, themes, the share SDK, the disk image cache, float window state,
 * analytics and HTTP timeouts and retries. getAppContext returns null until onCreate has run.
 */
package com.jalbevia.phone;

import android.content.Context;

import cn.jpush.android.stats.f;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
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
		// Images are cached on disk with no size limit, in files named by the MD5 of their key;
		// LIFO order loads the most recent request first.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "jalbeviaImage/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCache(new UnlimitedDiskCache(cacheDir)).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void initThemes() {
		ThemeManager.registerAll(ThemeNames.getThemeNames());
		ThemeManager.setDefaultTheme(1);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the initializers run so that code they call can reach getAppContext.
		appContext = this;
		AppInitializer.initAll(this);
		initThemes();
		f.a(this);
		ShareSDK.initSDK(this);
		initImageCache(getApplicationContext());
		FloatWindowManager.init();
		// appExit starts as false on each process start.
		FloatWindowManager.extras.putBoolean("appExit", false);
		MobclickAgent.openActivityDurationTrack(false);
		// Timeouts in milliseconds: 10 seconds to connect and 15 seconds waiting on the socket.
		HttpExecutor.setConnectTimeout(10_000);
		HttpExecutor.setSocketTimeout(15_000);
		HttpExecutor.setRetryPolicy(2, true);
	}
}
