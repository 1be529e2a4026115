/*
 * Supplies the cells of a popup grid listing ChartPage.macdTypes and marks the cell whose index
 * equals the stored chart MACD type setting.
 */
package com.jalbevia.phone.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;

class PeriodAdapter extends BaseAdapter
{
	final ChartPage owner;

	PeriodAdapter(ChartPage page)
	{
		owner = page;
	}

	@Override
	public int getCount()
	{
		return ChartPage.macdTypes.size();
	}

	/**
	 * No item objects or ids are given, so the grid's click handling relies on the position alone.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(owner.getContext()).inflate(
					R.layout.gridview_item_chart_time, null);
		String text = (String) ChartPage.macdTypes.get(position);
		TextView time = (TextView) (view.findViewById(R.id.item_chart_time));
		time.setText(text);
		// Both branches set the selection, because convertView may come back still marked from an
		// earlier position.
		if (SettingsProvider.getSettings().getChartMacdType() == position)
		{
			time.setSelected(true);
		} else
		{
			time.setSelected(false);
		}

		return view;
	}
}
