/*
 * Clears the anchor view's selected state whenever its popup closes, however the popup was
 * dismissed.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

class ChartDismissListener implements PopupWindow.OnDismissListener
{
	final ChartPage owner;
	private final View anchorView;

	ChartDismissListener(ChartPage page, View view)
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
