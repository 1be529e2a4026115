/*
 * Applies an MA type picked from the popup grid. The position is stored as the setting, and the
 * page's button and chart take the new type. The data source is rebuilt from the current symbol
 * and market, and the popup closes.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.phone.settings.SettingsProvider;

class IndicatorItemClickListener
	implements AdapterView.OnItemClickListener
{
	final ChartPage owner;
	private final PopupWindow popup;
	private final View anchorView;

	IndicatorItemClickListener(ChartPage page, PopupWindow popupWindow, View view)
	{
		owner = page;
		popup = popupWindow;
		anchorView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SettingsProvider.getSettings().setChartMaType(position);
		owner.refreshMaButton();
		owner.applyMaType((String) ChartPage.maTypes.get(position));
		owner.setDataSource(owner.buildDataSourceName(owner.symbol, owner.market));
		this.popup.dismiss();
		this.anchorView.setSelected(false);
	}
}
