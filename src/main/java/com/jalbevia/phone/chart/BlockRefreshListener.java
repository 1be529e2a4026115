package com.jalbevia.phone.chart;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

class BlockRefreshListener implements l{
	
    final BlockAddrFragment fragment;
	BlockRefreshListener(BlockAddrFragment blockAddrFragment) {
		this.fragment=blockAddrFragment;
	}

	@Override
	public void a(e refreshView) {
		fragment.emitEvent(194);
	}

}
