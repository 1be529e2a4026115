/*
 * Finishes a message-detail request for the history page. On success it shows the page's
 * currentMessage; on failure it toasts a connection error and shows null. Both paths do nothing
 * while the page is inactive.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.HistoryMessageFragment;
import com.jalbevia.phone.push2.SuccessResponseParser;

class MessageDetailCallback extends SuccessResponseParser {
	final HistoryMessagePage	page;
	
	MessageDetailCallback(HistoryMessagePage page) {
		this.page = page;
	}
	
	@Override
	protected void onSuccess(Object data) {
		deliverDetail((Boolean) data);
	}
	
	protected void deliverDetail(Boolean pushedSuccess) {
		if (page.isActive()) {
			// Reads currentMessage from the page, so that field must be set before the request is
			// sent.
			page.showDetail(page.currentMessage);
		}
		
	}
	
	@Override
	protected void onFailure2() {
		if (page.isActive()) {
			((HistoryMessageFragment) page.getPage())
					.toastShortRes(R.string.fail_to_connect_server);
			page.showDetail(null);
		}
	}
	
}
