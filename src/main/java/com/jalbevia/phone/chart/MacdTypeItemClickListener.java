package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.phone.settings.SettingsProvider;

class MacdTypeItemClickListener implements AdapterView.OnItemClickListener
{
	final ChartPage owner;
	private final PopupWindow popup;
	private final View anchorView;

	MacdTypeItemClickListener(ChartPage paramChartPage, PopupWindow popupWindow,
			View view)
	{
		owner = paramChartPage;
		popup = popupWindow;
		anchorView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong)
	{
		SettingsProvider.getSettings().setChartMacdType(paramInt);
		owner.refreshMacdButton();
		owner.applyMacdType((String) ChartPage.macdTypes.get(paramInt));
		owner.setDataSource(
				owner.buildDataSourceName(this.owner.symbol, this.owner.market));
		popup.dismiss();
		anchorView.setSelected(false);
	}
}
