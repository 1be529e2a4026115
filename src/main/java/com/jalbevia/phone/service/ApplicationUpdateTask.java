/*
 * Feeds transfer events to the update service, refreshing its notification on each progress event
 * and interval tick.
 */
package com.jalbevia.phone.service;

import com.tordaza.transfer.TransferStats;

class ApplicationUpdateTask extends TransferStats {
	final ApplicationUpdateService service;

	ApplicationUpdateTask(ApplicationUpdateService service) {
		this.service = service;
	}

	@Override
	protected void onProgress() {
		service.updateNotification();
	}

	@Override
	protected void onInterval(long diff) {
		service.updateNotification();
	}

	@Override
	protected void onFinish() {
		// Removes the notification with id 16 before the service stops itself.
		service.notificationManager.cancel(16);
		service.stopSelf();
	}
}
