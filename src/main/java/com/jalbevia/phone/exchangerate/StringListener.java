/*
 * Callback interface that receives a single String result.
 */
package com.jalbevia.phone.exchangerate;

public interface StringListener {
	public abstract void onString(String result);
}
