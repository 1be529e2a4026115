/*
 * Supplies the cells of the chart colour picker grid, one per entry in ChartFragment.colorLabels.
 * Each cell shows its label and is marked selected when its position equals the colour type stored
 * in settings.
 */
package com.jalbevia.phone.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;

class ColorAdapter extends BaseAdapter {
	final ChartFragment owner;
	ColorAdapter(ChartFragment f) {
		 owner = f;
	 }
		@Override
		public int getCount() {
			return ChartFragment.colorLabels.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object or id is supplied; getView reads each label by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(owner.getContext()).inflate(
						R.layout.gridview_item_chart_time, null);
			}
			String str = ChartFragment.colorLabels.get(position);
			TextView textview = (TextView) convertView
					.findViewById(R.id.item_chart_time);
			textview.setText(str);
			
			// Position is compared directly with the stored colour type, so a stored 1 selects the
			// cell at position 1.
			int i = SettingsProvider.getSettings().getChartColorType();
			if (i == position)
				textview.setSelected(true);
			else
				textview.setSelected(false);
			
			return convertView;
		}

	}
