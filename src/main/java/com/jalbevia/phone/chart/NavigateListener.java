/*
 * Relays the chosen share target id unchanged to the detail fragment as an event code.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.exchangerate.OnShareTargetSelectedListener;

class NavigateListener implements OnShareTargetSelectedListener {
	final InfoDetailFragment detail;
	NavigateListener(InfoDetailFragment infoDetailFragment) {
		this.detail= infoDetailFragment;
	}
	@Override
	public void onShareTargetSelected(int targetId) {
		detail.emitEvent(targetId);
	} 
}
