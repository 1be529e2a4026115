/*
 * Records whether the statistics upload succeeded: the Boolean response becomes
 * service.uploadedToday, and a failed request resets it to false.
 */
package com.jalbevia.phone.service;

import com.jalbevia.phone.push2.SuccessResponseParser;

class StatisticFlagCallback extends SuccessResponseParser {
	final StatisticService service;

	StatisticFlagCallback(StatisticService service) {
		this.service = service;
	}

	@Override
	protected void onFailure2() {
		service.uploadedToday = false;
	}

	protected void setUploaded(Boolean value) {
		service.uploadedToday = value;
	}

	@Override
	protected void onSuccess(Object response) {
		setUploaded((Boolean) response);
	}
}
