package com.jalbevia.phone.chart;

import com.tordaza.widget.TabChangeListener;

class PagerTabListener implements TabChangeListener {

	final AlarmPagerFragment owner;

	PagerTabListener(AlarmPagerFragment alarmPagerFragment) {
		owner = alarmPagerFragment;
	}

	@Override
	public void onTabSelected(int tabId) {
		owner.onLoadFinish();
	}

}
