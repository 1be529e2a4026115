/*
 * Hosts an AlarmPagerFragment, loading its tools on the first initTools call only and scrolling it
 * to the top on refreshTools.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.AlarmPagerFragment;
import com.tordaza.page.BaseFragment;

public class NavToolsPage extends BaseFragment {

	/**
	 * Cleared after the first load so later initTools calls do nothing.
	 */
	private boolean needsInit = true;

	@Override
	protected Class getPageClass() {
		return AlarmPagerFragment.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_nav_tools;
	}

	public void initTools() {
		if (needsInit) {
			((AlarmPagerFragment) getPage()).loadTools();
			needsInit = false;
		}
	}

	public void refreshTools() {
		((AlarmPagerFragment) getPage()).scrollToTop();
	}
}
