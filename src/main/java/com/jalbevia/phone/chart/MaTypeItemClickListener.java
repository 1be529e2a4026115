package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.phone.settings.SettingsProvider;

class MaTypeItemClickListener
	implements AdapterView.OnItemClickListener
{
	final ChartPage owner;
	private final PopupWindow popup;
	private final View anchorView;

	MaTypeItemClickListener(ChartPage paramChartPage, PopupWindow popupWindow, View view)
	{
		owner = paramChartPage;
		popup = popupWindow;
		anchorView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		SettingsProvider.getSettings().setChartMaType(paramInt);
		owner.refreshMaButton();
		owner.applyMaType((String) ChartPage.maTypes.get(paramInt));
		owner.setDataSource(owner.buildDataSourceName(owner.symbol, owner.market));
		this.popup.dismiss();
		this.anchorView.setSelected(false);
	}
}
