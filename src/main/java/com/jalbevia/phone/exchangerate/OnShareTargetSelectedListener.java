/*
 * Callback that receives the action id of the share target the user picked.
 */
package com.jalbevia.phone.exchangerate;

public interface OnShareTargetSelectedListener {
	void onShareTargetSelected(int actionId);
}
