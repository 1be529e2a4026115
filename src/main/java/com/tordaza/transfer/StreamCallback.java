/*
 * Receives a stream copy's outcome, posted on the main handler.
 */
package com.tordaza.transfer;

public interface StreamCallback {

	
	public void onSuccess();
	public void onFailure();
	
}
