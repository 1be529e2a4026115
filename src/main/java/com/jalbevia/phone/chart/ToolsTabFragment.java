/*
 * Holds four tab pages in a ViewPager, switched by a radio group through RadioPagerSync. The
 * adapter is built on the first onPrepare only, so later prepares reuse the same tab instances in
 * the same order (chat, block query, dig, common). The pager view is looked up again each time.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.BlockFragment;
import com.jalbevia.phone.pages.ChatFragment;
import com.jalbevia.phone.pages.DigFragment;
import com.jalbevia.phone.pages.NavToolsPage;
import com.tordaza.page.Page;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

public class ToolsTabFragment extends Page {

	NavToolsPage commonTab = new NavToolsPage();
	ChatFragment chatTab = new ChatFragment();
	DigFragment digTab = new DigFragment();
	BlockFragment blockQueryTab = new BlockFragment();
	

	private ViewPager pager;
	private FragmentListAdapter pagerAdapter = null;

	private RadioPagerSync tabSwitcher = new RadioPagerSync();
	
	/**
	 * Toggles the network tip view.
	 */
	public void hideNetworkTip() {
		setGone(R.id.network_tip);
	}

	public void showNetworkTip() {
		show2(R.id.network_tip);
	}

	@Override
	protected void onPrepare() {
		if (pagerAdapter == null) {
			FragmentListAdapter adapter = new FragmentListAdapter(
					getChildFragmentManager());
			adapter.addFragments(this.chatTab, this.blockQueryTab, this.digTab,
					this.commonTab);
			this.pagerAdapter = adapter;
		}

		this.pager = ((ViewPager) getView2(R.id.tab_content_view_pager));
		// With four pages, the offscreen limit of 3 set next keeps every tab alive, because the
		// three neighbours of any page are all the others.
		this.pager.setAdapter(this.pagerAdapter);
		// 设置预加载额外页面
		this.pager.setOffscreenPageLimit(3);
		// 切换
		this.tabSwitcher.setViewPager(this.pager);
		this.tabSwitcher.setSelectionListener(new ToolsTabListener(this));
		this.tabSwitcher
				.bindRadioGroup((RadioGroup) getView2(R.id.tools_tab_list));
	}
}
