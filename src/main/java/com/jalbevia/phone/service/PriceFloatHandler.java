/*
 * Turns each message whose what is 1193046 into a price request on PriceFloatService, on the
 * handler's thread; other messages are ignored.
 */
package com.jalbevia.phone.service;

import android.os.Handler;
import android.os.Message;

class PriceFloatHandler extends Handler {
	final PriceFloatService service;

	PriceFloatHandler(PriceFloatService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Refresh tick posted by PriceFloatThread.
		if (1193046 == msg.what) {
			service.requestPrices();
		}
	}
}
