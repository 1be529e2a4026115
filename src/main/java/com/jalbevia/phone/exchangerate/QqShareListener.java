/*
 * Implements the QQ share SDK's result listener for an information detail page. It holds that page
 * for the cancel, complete and error callbacks.
 */
package com.jalbevia.phone.exchangerate;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
	final InformationDetailPage	page;
	
	QqShareListener(InformationDetailPage page) {
		this.page = page;
	}
	
	@Override
	public void onCancel() {
	
	}

	@Override
	public void onComplete(Object response) {
		
	}
	
	@Override
	public void onError(UiError error) {
		
	}
	
}
