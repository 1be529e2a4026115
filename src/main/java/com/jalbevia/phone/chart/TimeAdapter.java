/*
 * Supplies the cells of a popup grid listing ChartPage.colorTypes and marks the cell whose index
 * equals the stored chart color type setting.
 */
package com.jalbevia.phone.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;

class TimeAdapter extends BaseAdapter
{
	final ChartPage owner;

	TimeAdapter(ChartPage page)
	{
		owner = page;
	}

	@Override
	public int getCount()
	{
		return ChartPage.colorTypes.size();
	}

	/**
	 * No item objects or ids exist here; a selection is identified purely by its position.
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
		String str = (String) ChartPage.colorTypes.get(position);
		TextView text = (TextView) (view.findViewById(R.id.item_chart_time));
		text.setText(str);
		// Selection is written in both cases, since a reused view would otherwise keep an earlier
		// cell's highlight.
		if (SettingsProvider.getSettings().getChartColorType() == position)
		{
			text.setSelected(true);
		} else
		{
			text.setSelected(false);
		}

		return view;
	}
}
