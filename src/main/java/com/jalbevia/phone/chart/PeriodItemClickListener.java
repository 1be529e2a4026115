/*
 * Applies a MACD type chosen in the popup grid. It updates the page's button and chart, rebuilds
 * the data source from the symbol and market, and then closes the popup.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.phone.settings.SettingsProvider;

class PeriodItemClickListener implements AdapterView.OnItemClickListener
{
	final ChartPage owner;
	private final PopupWindow popup;
	private final View anchorView;

	PeriodItemClickListener(ChartPage page, PopupWindow popupWindow,
			View view)
	{
		owner = page;
		popup = popupWindow;
		anchorView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// The index is stored before the page is refreshed, so anything that reads the setting
		// afterwards sees the new value.
		SettingsProvider.getSettings().setChartMacdType(position);
		owner.refreshMacdButton();
		owner.applyMacdType((String) ChartPage.macdTypes.get(position));
		owner.setDataSource(
				owner.buildDataSourceName(this.owner.symbol, this.owner.market));
		popup.dismiss();
		anchorView.setSelected(false);
	}
}
