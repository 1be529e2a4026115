/*
 * Forwards an address lookup's result bundle to the block fragment, tagged with event code 16 for
 * its listener.
 */
package com.jalbevia.phone.chart;

import android.os.Bundle;

import com.jalbevia.phone.exchangerate.AddrListener;

class AddBlockCallback implements AddrListener {
    final BlockAddrFragment fragment;

	AddBlockCallback(BlockAddrFragment blockAddrFragment) {
		this.fragment=blockAddrFragment;
	}

	@Override
	public void onResult(Bundle data) {
		fragment.notifyListener(16, data);
	}
}
