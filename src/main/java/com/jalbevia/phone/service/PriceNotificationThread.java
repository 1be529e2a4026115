/*
 * Drives periodic notification refreshes. While service.running is true, each round re-reads the
 * refresh time, posts a 1193047 message to the service handler, then sleeps that many seconds.
 */
package com.jalbevia.phone.service;

import android.os.Message;

import com.jalbevia.phone.settings.SettingsProvider;

class PriceNotificationThread extends Thread {
	final PriceNotificationService service;

	PriceNotificationThread(PriceNotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (service.running) {
			service.refreshInterval = SettingsProvider.getSettings()
					.getRefreshTime();
			// A negative setting falls back to 10 seconds. Zero is kept, so sleep(0) returns at
			// once and messages are posted back to back.
			if (service.refreshInterval < 0)
				service.refreshInterval = 10;
			Message message = new Message();
			message.what = 1193047;
			service.handler.sendMessage(message);
			try {
				sleep(service.refreshInterval * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
