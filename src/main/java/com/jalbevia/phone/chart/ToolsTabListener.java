/*
 * Reloads the content of whichever tool tab radio becomes selected. Ids other than the four tabs
 * do nothing.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.widget.RadioSelectionListener;

 class ToolsTabListener implements RadioSelectionListener {

	 final ToolsTabFragment owner;
	 ToolsTabListener(ToolsTabFragment f) {
		 owner = f;
	 }
  	@Override
  	public void onRadioSelected(int checkedId) {
  		switch (checkedId) {
  		// Each case touches only the selected tab; for the common tab, refreshTools runs before
  		// initTools.
  		case R.id.tab_common:
  			owner.commonTab.refreshTools();
  			owner.commonTab.initTools();
  			break;

  		case R.id.tab_chat:
  			owner.chatTab.refresh();

  			break;
  		
  		case R.id.tab_dig:
  			owner.digTab.loadDigInfo();
  			break;
  		case R.id.tab_block_query:
  			//区块查询
  			owner.blockQueryTab.startLoad();
  			break;
  		default:
  			break;
  		}
  	}
  }
