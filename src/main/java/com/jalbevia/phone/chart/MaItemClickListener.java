/*
 * Applies a choice from the MA popup. It saves the position as the MA type, refreshes the MA
 * button, and applies the matching label. It then rebuilds the data source for the current symbol
 * and period before closing the popup.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.phone.settings.SettingsProvider;

class MaItemClickListener implements AdapterView.OnItemClickListener {
	final ChartFragment owner;
	 private final PopupWindow popup;
	 private final View anchor;

	 MaItemClickListener(ChartFragment f, PopupWindow pw, View a) {
		 owner = f;
		 popup = pw;
		 anchor = a;
	 }
  	@Override
  	public void onItemClick(final AdapterView<?> parent, View view, int position,
  			long id) {
  		SettingsProvider.getSettings().setChartMaType(position);
  		owner.refreshMaButton();
  		// This assumes maLabels keys match popup positions 0 to 2.
  		owner.applyMaType(ChartFragment.maLabels.get(position));
  		owner.setDataSource(owner.buildDataSource(owner.symbol, owner.period));
  		popup.dismiss();
  		
  		anchor.setSelected(false);
  	}
  
 }
