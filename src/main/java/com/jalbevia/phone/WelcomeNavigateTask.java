/*
 * Delayed runnable that asks the welcome activity to check the update state and move on.
 */
package com.jalbevia.phone;

class WelcomeNavigateTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeNavigateTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkUpdateAndContinue();
	}
}
