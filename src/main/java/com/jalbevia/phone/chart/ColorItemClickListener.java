/*
 * Handles a tap in the colour popup by storing the tapped position as the chart colour type and
 * notifying the fragment with event 194. It then closes the popup and unselects the anchor.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.phone.settings.SettingsProvider;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final ChartFragment owner;
	 private final PopupWindow popup;
	 private final View anchor;

	 ColorItemClickListener(ChartFragment f, PopupWindow pw, View a) {
		 owner = f;
		 popup = pw;
		 anchor = a;
	 }
  	@Override
  	public void onItemClick(final AdapterView<?> parent, View view, int position,
  			long id) {
  		SettingsProvider.getSettings().setChartColorType(position);
  		owner.emitEvent(194);
  		popup.dismiss();
  		anchor.setSelected(false);
  	}
  
  }
