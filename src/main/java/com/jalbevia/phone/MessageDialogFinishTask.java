/*
 * Finishes the dialog activity, clears its finishOnDestroy flag, then calls its onOtherAction
 * hook, in that order.
 */
package com.jalbevia.phone;

class MessageDialogFinishTask implements Runnable {
	final MessageDialogActivity activity;

	MessageDialogFinishTask(MessageDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		activity.finishOnDestroy = false;
		activity.onOtherAction();
	}
}
