/*
 * Forwards every tab selection to AlarmPagerFragment.scrollToTop and ignores which tab was chosen.
 */
package com.jalbevia.phone.chart;

import com.tordaza.widget.RadioSelectionListener;

class PagerTabListener implements RadioSelectionListener {

	final AlarmPagerFragment owner;

	PagerTabListener(AlarmPagerFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onRadioSelected(int tabId) {
		owner.scrollToTop();
	}

}
