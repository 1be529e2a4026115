package com.jalbevia.phone.floatwindow;

import com.jalbevia.phone.settings.VisibilityListener;

class AppVisibilityListener implements VisibilityListener{	
	@Override
	public void onVisibilityChanged(boolean isVisible) {
		if (isVisible && RefreshCountdown.countdown.isFinished() && RefreshCountdown.countdown.hasListeners()) {
			RefreshCountdown.countdown.stop();
		}
	}
}
