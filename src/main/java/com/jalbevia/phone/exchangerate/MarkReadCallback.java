/*
 * Reports the outcome of a mark-as-read request to the history page. onSuccess forwards the
 * Boolean result to showMarkResult, and onFailure2 shows a connection-error toast and reports
 * false. Nothing is delivered once the page is inactive.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.HistoryMessageFragment;
import com.jalbevia.phone.push2.SuccessResponseParser;

class MarkReadCallback extends SuccessResponseParser {
	final HistoryMessagePage	page;
	
	MarkReadCallback(HistoryMessagePage page) {
		this.page = page;
	}
	
	protected void deliverToggle(Boolean pushedSuccess) {
		if (page.isActive()) {
			page.showMarkResult(pushedSuccess);
		}
	}
	
	@Override
	protected void onFailure2() {
		if (page.isActive()) {
			((HistoryMessageFragment) page.getPage())
					.toastShortRes(R.string.fail_to_connect_server);
			page.showMarkResult(false);
		}
	}
	
	@Override
	protected void onSuccess(Object data) {
		deliverToggle((Boolean) data);
	}
	
}
