/*
 * Hosts a BlockTabFragment page on the page_block layout. It asks the page to refresh its
 * addresses only the first time startLoad runs.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.BlockTabFragment;
import com.tordaza.page.BaseFragment;

public class BlockFragment  extends BaseFragment{
	private boolean firstLoad = true;
	

	public void startLoad(){
		// firstLoad is cleared before the refresh, so any later call does nothing.
		if(firstLoad){
			firstLoad = false;
			((BlockTabFragment)getPage()).refreshAddresses();
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.page_block;
	}
	
	@Override
	protected Class getPageClass() {
		return BlockTabFragment.class;
	}
}
