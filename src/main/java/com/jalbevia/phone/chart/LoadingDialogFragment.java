/*
 * Loading dialog page that sets its text from a string resource id when the loaded data holds a
 * message.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.prefs.BundlePrefs;
import com.tordaza.page.Page;

public class LoadingDialogFragment extends Page {

	@Override
	protected final void onDataLoaded(BundlePrefs data) {
		if(data.containsKey("message")){
			setTextRes(R.id.loading_dialog_text, data.readInt());
		}
	}

	@Override
	protected void onPrepare() {
	}

}
