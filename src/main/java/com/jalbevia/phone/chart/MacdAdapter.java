/*
 * Supplies the cells of the MACD picker grid, one per entry in ChartFragment.macdLabels. It reuses
 * the chart time cell layout, and a cell is marked selected when its position equals the MACD type
 * stored in settings.
 */
package com.jalbevia.phone.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;

class MacdAdapter extends BaseAdapter {
	final ChartFragment owner;
	MacdAdapter(ChartFragment f) {
		 owner = f;
	 }
	@Override
	public int getCount() {
		return ChartFragment.macdLabels.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is supplied; getView reads each label by position.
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
		String str = ChartFragment.macdLabels.get(position);
		TextView textView = (TextView) convertView
				.findViewById(R.id.item_chart_time);
		textView.setText(str);
		// Selection is reset in both branches because recycled views keep their previous state.
		if (SettingsProvider.getSettings().getChartMacdType() == position)
			textView.setSelected(true);
		else
			textView.setSelected(false);
		return convertView;
	}

}
