package com.tordaza.transfer;

class SuccessRunnable implements Runnable {

	final StreamCopier owner;
	
		SuccessRunnable(StreamCopier owner) {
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
