package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

class TimeTypeDismissListener
	implements PopupWindow.OnDismissListener
{
	final ChartPage owner;
	private final View anchorView;

	TimeTypeDismissListener(ChartPage page, View view)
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
