/*
 * When visibility becomes true, stops the shared countdown if it has finished and has listeners.
 */
package com.jalbevia.phone.floatwindow;

import com.jalbevia.phone.settings.VisibilityListener;

class FloatStateListener implements VisibilityListener{	
	@Override
	public void onVisibilityChanged(boolean isVisible) {
		if (isVisible && FloatWindowManager.countdown.isFinished() && FloatWindowManager.countdown.hasListeners()) {
			FloatWindowManager.countdown.stop();
		}
	}
}
