/*
 * Reloads the chart history by calling the activity's loadHistory each time it is run.
 */
package com.jalbevia.phone;

class ChartRefreshRunnable implements Runnable {
	final ChartLandSpaceActivity activity;

	ChartRefreshRunnable(ChartLandSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadHistory();
	}
}
