package com.jalbevia.phone.floatwindow;

import com.jalbevia.phone.settings.VisibilityListener;

class FloatStateListener implements VisibilityListener{	
	@Override
	public void onVisibilityChanged(boolean isVisible) {
		if (isVisible && FloatWindowManager.manager.isFinished() && FloatWindowManager.manager.hasListeners()) {
			FloatWindowManager.manager.stop();
		}
	}
}
