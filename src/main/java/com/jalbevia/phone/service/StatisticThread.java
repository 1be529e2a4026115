/*
 * Daemon loop that, once an hour, has the service check the day, then register the device or, if
 * registered and not uploaded today, report statistics.
 */
package com.jalbevia.phone.service;

class StatisticThread extends Thread {
	final StatisticService service;

	StatisticThread(StatisticService service) {
		this.service = service;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			try {
				sleep(60 * 60 * 1000);
			} catch (InterruptedException e) {
				// An interrupt only cuts the wait short; the tick still runs and the loop goes on.
				e.printStackTrace();
			}
			tick();
		}
	}

	final void tick() {
		service.checkDayChange();
		if (!service.registered)
			service.registerDevice();
		else if (!service.uploadedToday)
			service.reportAppStatistics();
	}
}
