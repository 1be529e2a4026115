/*
 * Tip page whose background emits event 17 when clicked; the background is the only view given a
 * click listener.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;

public class DragTipFragment extends Page {

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.bg_drag_tip:
			emitEvent(17);
			break;
		}
	}

	@Override
	protected void onPrepare() {
		setClickListeners(new int[] {R.id.bg_drag_tip});
	}

}
