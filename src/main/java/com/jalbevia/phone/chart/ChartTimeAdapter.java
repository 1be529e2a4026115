/*
 * Supplies the rows of a grid for choosing the MA type from ChartFragment.maLabels. The row whose
 * position equals the stored MA type is marked selected.
 */
package com.jalbevia.phone.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;

class ChartTimeAdapter extends BaseAdapter {
	
	final ChartFragment owner;

	ChartTimeAdapter(ChartFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return ChartFragment.maLabels.size();
	}

	/**
	 * getItem and getItemId carry no data, so callers work from the position alone.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getContext()).inflate(
					R.layout.gridview_item_chart_time, null);
		}
		String text = ChartFragment.maLabels.get(position);
		TextView textView = (TextView) convertView.findViewById(R.id.item_chart_time);
		textView.setText(text);
		
		// Selection goes by position, so the order of maLabels must match the stored MA type ids.
		if (SettingsProvider.getSettings().getChartMaType() == position) {
			textView.setSelected(true);
		} else {
			textView.setSelected(false);
		}
		return convertView;
	}

}
