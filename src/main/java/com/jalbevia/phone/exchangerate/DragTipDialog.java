/*
 * Tip dialog that hosts DragTipFragment with the tip_Dialog style and closes itself when its page
 * reports event 17.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DragTipFragment;
import com.tordaza.page.BaseDialogFragment;

public class DragTipDialog extends BaseDialogFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.page_drag_tip;
	}

	@Override
	protected Class getPageClass() {
		return DragTipFragment.class;
	}

	@Override
	protected void onPageInit() {
		setStyle(
				0,
				R.style.tip_Dialog);
	}
	@Override
	public void onPageEvent(int type, Object p) {
		// Any other event type is ignored, so the dialog stays open.
		switch (type) {
		case 17:
			dismiss();
			break;
		}
	}

}
