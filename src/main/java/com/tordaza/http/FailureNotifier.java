/*
 * Runnable that calls the handler's onFailure2 callback on whichever thread runs it.
 */
package com.tordaza.http;

class FailureNotifier implements Runnable {
	
	final ResponseHandler handler;
	
	FailureNotifier(ResponseHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.onFailure2();
	}

}
