/*
 * Tab page holding two MineInfoFragment pages, btc and ltc, in a ViewPager that RadioPagerSync
 * keeps in step with a radio group. The pager adapter is built once and reused on later onPrepare
 * calls, so the same two fragments stay in place. loadMineInfo asks both pages to reload.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.MineInfoFragment;
import com.tordaza.page.Page;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

public class DigTabFragment extends Page {

	private FragmentListAdapter pagerAdapter = null;
	private RadioPagerSync tabIndicator = new RadioPagerSync();
	private MineInfoFragment btcPage = new MineInfoFragment();
	private MineInfoFragment ltcPage = new MineInfoFragment();
	/**
	 * A limit of 3 is more than the two pages, so both stay alive when switching tabs.
	 */
	private static int offscreenLimit = 3;

	public void loadMineInfo() {
		btcPage.loadMineInfo();
		ltcPage.loadMineInfo();
	}

	@Override
	protected void onPrepare() {
		if (pagerAdapter == null) {
			FragmentListAdapter listAdapter = new FragmentListAdapter(this.getChildFragmentManager());
			listAdapter.addFragments(btcPage, ltcPage);
			pagerAdapter = listAdapter;
		}
		
		btcPage.setCoin("btc");
		ltcPage.setCoin("ltc");
		
		ViewPager viewPager = (ViewPager) this.getView2(R.id.tab_content_view_pager);
		viewPager.setOffscreenPageLimit(offscreenLimit);
		viewPager.setAdapter(pagerAdapter);
		this.tabIndicator.setViewPager(viewPager);
		this.tabIndicator.bindRadioGroup((RadioGroup) getView2(R.id.dig_tab_list));
		
	}

}
