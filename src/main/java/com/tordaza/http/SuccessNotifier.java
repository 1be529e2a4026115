/*
 * Runnable that passes the handler's data field to its onSuccess callback when run.
 */
package com.tordaza.http;

class SuccessNotifier implements Runnable {
	
	final ResponseHandler handler;
	
	SuccessNotifier(ResponseHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.onSuccess(handler.data);
	}

}
