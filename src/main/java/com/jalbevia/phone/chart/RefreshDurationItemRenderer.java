/*
 * Shows one refresh-duration row. It takes the duration at the bound position from the adapter and
 * writes it as formatted text into the title. A check drawable goes on the title only when that
 * duration equals the adapter page's selectedDuration; otherwise the drawables are cleared.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.util.RefreshTimeFormatter;
import com.tordaza.page.ItemPage;

class RefreshDurationItemRenderer extends ItemPage {

	final RefreshDurationAdapter adapter;

	RefreshDurationItemRenderer(RefreshDurationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.simple_text_setting_item;
	}

	@Override
	protected void onPositionBound(int position) {
		int refreshTime = adapter.getDuration(position);
		setText2(R.id.text_setting_item_title,
				RefreshTimeFormatter.formatRefreshTime(getContext(), refreshTime));

		// Both branches write the same drawable slot, so a row bound again with a different
		// duration loses any check it had.
		if (adapter.page.selectedDuration == refreshTime) {
			setCompoundDrawablesRes(R.id.text_setting_item_title, 4,
					new int[] { R.drawable.ic_check });
		} else {
			setCompoundDrawablesRes(R.id.text_setting_item_title, 4,
					(int[]) null);
		}
	}

}
