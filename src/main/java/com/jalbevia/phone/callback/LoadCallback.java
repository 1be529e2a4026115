/*
 * Callback pair that marks the start and the end of a load.
 */
package com.jalbevia.phone.callback;

public abstract interface LoadCallback
{
	public abstract void onLoadEnd();

	public abstract void onLoadStart();
}
