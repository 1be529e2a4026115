/*
 * Listens for refresh-time changes and calls startOrPause, which pauses the countdown for -1 and
 * starts it for any other value.
 */
package com.jalbevia.phone.floatwindow;

import com.jalbevia.phone.settings.RefreshListener;

/**
 * 刷新间隔设置变化时更新计时状态
 */
class StartupCallback implements RefreshListener{
	@Override
	public void onRefreshTimeChanged() {
		FloatWindowManager.startOrPause();		
	}
}
