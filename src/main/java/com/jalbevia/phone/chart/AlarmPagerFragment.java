/*
 * Hosts two tool tabs in a view pager that a radio group switches between. The pager adapter is
 * built once, on the first onPrepare, and reused after that. PagerTabListener turns every tab
 * selection into scrollToTop, which clears the first tab's tools. loadTools reloads both tabs
 * directly.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.CommonToolsFragment;
import com.jalbevia.phone.pages.CustomToolsFragment;
import com.tordaza.page.Page;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

public class AlarmPagerFragment extends Page {
	private FragmentListAdapter pagerAdapter = null;
	private RadioPagerSync tabHelper = new RadioPagerSync();
	private CommonToolsFragment firstTab;
	private CustomToolsFragment secondTab;
	private static int offscreenPageLimit = 3;

	public AlarmPagerFragment() {
		firstTab = new CommonToolsFragment();
		secondTab = new CustomToolsFragment();
	}

	public void loadTools() {
		firstTab.load();

		secondTab.reloadLinks();
	}

	public void scrollToTop() {
		firstTab.clearTools();
	}

	@Override
	protected void onPrepare() {
		// Building the adapter only once means the same two tab fragments are reused when the page
		// is prepared again, instead of being added a second time.
		if (pagerAdapter == null) {
			FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager());
			adapter.addFragments(firstTab, secondTab);
			pagerAdapter = adapter;
		}
		ViewPager pager = (ViewPager) getView2(R.id.tab_content_view_pager);
		// A limit of 3 is more than the two pages, so neither tab is destroyed when the user
		// swipes away from it.
		pager.setOffscreenPageLimit(offscreenPageLimit);
		pager.setAdapter(pagerAdapter);

		tabHelper.setViewPager(pager);
		tabHelper.setSelectionListener(new PagerTabListener(this));
		tabHelper.bindRadioGroup((RadioGroup) getView2(R.id.nav_tab_list));
	}
}
