/*
 * Callback contract receiving a result as an integer plus a string.
 */
package com.jalbevia.phone.exchangerate;

public interface ResultListener
{
	public abstract void onResult(int i, String s);
}
