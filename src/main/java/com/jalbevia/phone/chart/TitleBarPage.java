/*
 * The back button and the page title both notify listener event 48 with no data. The same event is
 * emitted when a search is cancelled.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;

public class TitleBarPage extends Page {

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_back:
		case R.id.page_title:
			notifyListener(48, null);
			break;
		}
	}

	@Override
	protected void onPrepare() {
		int ids[] = { R.id.button_back, R.id.page_title };
		setClickListeners(ids);
	}

}
