package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

class MaTypeDismissListener
	implements PopupWindow.OnDismissListener
{
	final ChartPage owner;
	private final View anchorView;

	MaTypeDismissListener(ChartPage page, View view)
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
