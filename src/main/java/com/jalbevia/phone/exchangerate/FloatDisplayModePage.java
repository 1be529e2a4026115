/*
 * Lets the user pick the floating display mode. When the mode fragment is ready, it is preset with
 * the stored mode; a selection event writes the new mode to settings and then closes the page.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DisplayModeFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

public class FloatDisplayModePage extends
		AnimatedPage {

	@Override
	protected int getLayoutId() {
		return R.layout.page_float_display_mode;
	}

	@Override
	protected Class getPageClass() {
		return DisplayModeFragment.class;
	}

	@Override
	public void onPageEvent(int id, Object data) {
		super.onPageEvent(id, data);
		switch (id) {
		// Event 41 carries the chosen mode as an Integer; any other id is handled only by the
		// superclass call above.
		case 41:
			SettingsProvider.getSettings().setFloatDisplayMode((Integer) data);
			dismiss();
			break;
		}
	}

	protected void bindDisplayMode(DisplayModeFragment page) {
		page.setMode(SettingsProvider.getSettings().getFloatDisplayMode());
	}

	@Override
	protected void onPageReady(Page page) {
		bindDisplayMode((DisplayModeFragment) page);
	}
}
