package com.jalbevia.phone.exchangerate;

/**
 * A poll tick that re-requests the floating tag while showCoin is still true.
 */
class PollRunnable implements Runnable {
	final CoinTagDialog parent;

	PollRunnable(CoinTagDialog parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.showCoin)
			parent.loadFloatTag();
	}
}
