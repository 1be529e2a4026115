/*
 * Turns each message whose what is 1193047 into a price request on PriceNotificationService, on
 * the handler's thread, ignoring any other message.
 */
package com.jalbevia.phone.service;

import android.os.Handler;
import android.os.Message;

class PriceNotificationHandler extends Handler {
	final PriceNotificationService service;

	PriceNotificationHandler(PriceNotificationService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Refresh tick posted by PriceNotificationThread.
		if (msg.what == 1193047)
			service.requestPrices();
	}
}
