/*
 * Runs on the main handler after a failed copy, calling the owner's onFailure listener, then
 * resetting and finishing its stats.
 */
package com.tordaza.transfer;

class FinishRunnable implements Runnable {

	final StreamCopier owner;
	
	FinishRunnable(StreamCopier owner) {
		this.owner = owner;
	}

		@Override
		public void run() {
			if (owner.listener != null)
				owner.listener.onFailure();
			
			if (owner.stats != null)
			{
				owner.stats.reset();
				owner.stats.finish();
			}		
		}

	
}
