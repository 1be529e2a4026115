/*
 * Pull-to-refresh handler that turns each refresh gesture into event 194 on the block fragment.
 */
package com.jalbevia.phone.chart;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BlockRefreshListener implements PullToRefreshBase.OnRefreshListener{
	
    final BlockAddrFragment fragment;
	BlockRefreshListener(BlockAddrFragment blockAddrFragment) {
		this.fragment=blockAddrFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		fragment.emitEvent(194);
	}

}
