/*
 * Turns a clicked time label back into its id and applies it to the chart page. It then rebuilds
 * the data source, refreshes the button, closes the popup and emits event 194.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.trader.model.TimeLabels;

class ThemeItemClickListener
	implements AdapterView.OnItemClickListener
{
	final ChartPage owner;
	private final PopupWindow popup;
	private final View anchorView;

	ThemeItemClickListener(ChartPage page, PopupWindow popupWindow, View view)
	{
	    owner = page;
	    popup = popupWindow;
	    anchorView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		for (Integer integer : TimeLabels.labelsById.keySet())
		{
			// Entries with a null label are skipped, and the first id whose label matches wins. If
			// no id maps to the clicked label, nothing happens and the popup stays open.
			if ((TimeLabels.labelsById.get(integer) != null) && (TimeLabels.labelsById.get(integer).equals(TimeLabels.labels.get(position))))
			{
			   owner.applyTimeType(integer);
			   owner.setDataSource(owner.buildDataSourceName(owner.symbol, owner.market));
			   owner.refreshTimeButton();
			   this.popup.dismiss();
			   owner.emitEvent(194);
			   this.anchorView.setSelected(false);
			   break;
			}
		}
	}
}
