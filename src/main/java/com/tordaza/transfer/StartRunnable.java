/*
 * Runs on the main handler after a successful copy, calling the owner's onSuccess listener, then
 * finishing its stats if set.
 */
package com.tordaza.transfer;

class StartRunnable implements Runnable {

	final StreamCopier owner;
	
		StartRunnable(StreamCopier owner) {
		this.owner = owner;
	}

		@Override
		public void run() {
			if (owner.listener != null)
				owner.listener.onSuccess();
			
			if (owner.stats != null)
			{
				owner.stats.finish();
			}
		}

	
}
