/*
 * Callback for a change to an integer range given by its start and end values.
 */
package com.jalbevia.phone.exchangerate;

public interface OnRangeChangedListener {
	void onRangeChanged(int start, int end);
}
