/*
 * Two-button confirm page whose title, message and confirm label can come from loaded data; cancel
 * reports event 17 and confirm reports event 16.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.prefs.BundlePrefs;
import com.tordaza.page.Page;

public class ConfirmDialogFragment extends Page {

	public void setTitleAndMessage(int viewId, int textRes) {
		setTextRes(viewId, textRes);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_cancel:
			notifyListener(17, null);
			break;

		case R.id.button_confirm:
			notifyListener(16, null);
			break;
		}
	}

	@Override
	protected final void onDataLoaded(BundlePrefs data) {
		// For each text, a resource-id key is checked before the plain string key, so the resource
		// wins when both are present; with neither key, the layout's own text stays.
		if (data.containsKey("titleRes"))
			setTextRes(R.id.text_dialog_title, data.readInt());
		else if (data.containsKey("title"))
			setText2(R.id.text_dialog_title, data.getString());

		if (data.containsKey("messageRes"))
			setTextRes(R.id.text_dialog_content, data.readInt());
		else if (data.containsKey("message"))
			setText2(R.id.text_dialog_content, data.getString());

		// The confirm label can only be set from a resource id.
		if (data.containsKey("confirmRes"))
			setTextRes(R.id.button_confirm, data.readInt());
	}

	public void setMessage(String message) {
		setText2(R.id.text_dialog_content, message);
	}

	@Override
	protected void onPrepare() {
		setClickListeners(new int[] { R.id.button_cancel, R.id.button_confirm });
	}
}
