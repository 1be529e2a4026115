/*
 * A Runnable that shares the given bundle to Qzone through the page's Tencent instance, reporting
 * to a QqShareListener. InformationDetailPage runs it on a new thread.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;

class QzoneShareRunnable implements Runnable {
	final InformationDetailPage	page;
	private final Bundle		bundle;
	
	QzoneShareRunnable(InformationDetailPage infoDetailPage, Bundle params) {
		page = infoDetailPage;
		bundle = params;
	}
	
	@Override
	public void run() {
		// page.tencent is read when the thread runs, so it must already have been created by
		// initTencent.
		page.tencent.shareToQzone(page.getActivity(), bundle,
				new QqShareListener(page));
	}
}
