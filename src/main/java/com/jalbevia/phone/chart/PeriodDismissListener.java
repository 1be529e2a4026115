/*
 * Unmarks the anchor view as selected once its popup window closes, for any kind of dismissal.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

class PeriodDismissListener implements PopupWindow.OnDismissListener
{
	final ChartPage owner;
	private final View anchorView;

	PeriodDismissListener(ChartPage page, View view)
	{
		owner = page;
		anchorView = view;
	}

	@Override
	public void onDismiss()
	{
		anchorView.setSelected(false);
	}
}
