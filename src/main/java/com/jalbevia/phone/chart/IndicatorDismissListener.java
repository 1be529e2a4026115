/*
 * Resets the anchor view's selected state when the attached popup is dismissed, whatever caused
 * the dismissal.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

class IndicatorDismissListener
	implements PopupWindow.OnDismissListener
{
	final ChartPage owner;
	private final View anchorView;

	IndicatorDismissListener(ChartPage page, View view)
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
