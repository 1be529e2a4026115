/*
 * Publishes the owner's copiedBytes to its stats, reposting itself every updateInterval
 * milliseconds until copiedBytes equals totalBytes.
 */
package com.tordaza.transfer;

import com.tordaza.page.AppSession;

final class ProgressRunnable implements Runnable {

	final StreamCopier owner;

	
	ProgressRunnable(StreamCopier owner) {

		this.owner = owner;
		
	}

	@Override
	public void run() {
	
		owner.stats.setTransferred(owner.copiedBytes);	
		if (owner.copiedBytes != owner.totalBytes)
			AppSession.getHandler().postDelayed(this, owner.updateInterval);
		else
			AppSession.getHandler().removeCallbacks(this);
			
	}
	

}
