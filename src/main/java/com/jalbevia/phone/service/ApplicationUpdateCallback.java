/*
 * Relays an update download's outcome to the owning service: success installs the APK, and failure
 * sends the restart broadcast.
 */
package com.jalbevia.phone.service;

import com.tordaza.transfer.HttpDownloadHandler;

class ApplicationUpdateCallback extends HttpDownloadHandler {
	final ApplicationUpdateService service;

	ApplicationUpdateCallback(ApplicationUpdateService service) {
		this.service = service;
	}

	@Override
	public void onSuccess() {
		service.installApk();
	}

	@Override
	public void onFailure() {
		service.sendRestartBroadcast();
	}
}
