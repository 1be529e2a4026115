/*
 * Hosts two child pages, a block query list and an address page, in a ViewPager kept in sync with
 * a RadioGroup. The address page reports a picked address through onResult, which hands it to the
 * query page and switches the pager to tab 0. The pager adapter is built once, so a recreated view
 * reuses the same child fragments.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.AddressFragment;
import com.jalbevia.phone.pages.BlockQueryFragment;
import com.jalbevia.phone.pages.OnResultListener;
import com.tordaza.page.Page;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

import org.json.JSONObject;

public class BlockTabFragment extends Page implements OnResultListener {
	private static int tabCount = 3;
	private ViewPager tabPager;
	private FragmentListAdapter pagerAdapter = null;
	private  RadioPagerSync tabIndicator = new RadioPagerSync();
	private BlockQueryFragment blockListSource = new BlockQueryFragment();
	private AddressFragment blockSource = new AddressFragment();
	public void refreshAddresses() {

		blockSource.refresh();
	}
	@Override
	public void onResult(JSONObject addrInfo) {
		blockListSource.showAddressResult(addrInfo);
		tabPager.setCurrentItem(0);
	}
	@Override
	protected void onPrepare() {
		// Guarded so the child fragments are added only once, even when onPrepare runs again for a
		// new view.
		if (this.pagerAdapter == null) {
			final FragmentListAdapter srcAdp = new FragmentListAdapter(getChildFragmentManager());
            srcAdp.addFragments(blockListSource,blockSource);
            this.pagerAdapter = srcAdp;
	}
		blockSource.setListener(this);
		tabPager = (ViewPager) getView2(R.id.tab_content_view_pager);
		// With a limit of 3 and two pages, both child pages stay attached while switching tabs.
		tabPager.setOffscreenPageLimit(tabCount);
		tabPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(tabPager);
		tabIndicator.bindRadioGroup((RadioGroup) getView2(R.id.block_tab_list));
	}
}
