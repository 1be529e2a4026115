/*
 * Supplies the cells of a popup grid listing TimeLabels.labels in order. It marks the cell whose
 * text equals the label mapped from the stored chart time type id.
 */
package com.jalbevia.phone.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.trader.model.TimeLabels;

class ThemeAdapter extends BaseAdapter
{
	final ChartPage owner;

	ThemeAdapter(ChartPage page)
	{
		owner = page;
	}

	@Override
	public int getCount()
	{
		return TimeLabels.labels.size();
	}

	/**
	 * No item objects or ids are provided; the click listener works from the position alone.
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
		String str = String.valueOf(TimeLabels.labels.get(position));
		TextView time = (TextView) view.findViewById(R.id.item_chart_time);
		time.setText(String.valueOf(TimeLabels.labels.get(position)));

		// Matching is by label text, not by index, because the setting holds an id from labelsById
		// rather than a list position.
		if (TimeLabels.labelsById.get(SettingsProvider.getSettings().getChartTimeType()).equals(str))
		{
			time.setSelected(true);
		} else
		{
			time.setSelected(false);
		}
		return view;
	}
}
