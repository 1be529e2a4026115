/*
 * Clears the selected state of the anchor view whenever the MACD popup is dismissed.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

 class MacdDismissListener  implements PopupWindow.OnDismissListener {
	 final ChartFragment owner;

	 private final View anchor;

	 MacdDismissListener(ChartFragment f, View a) {
		 owner = f;
		 anchor = a;
	 }
  	@Override
  	public void onDismiss() {
  		anchor.setSelected(false);
  	}
  
 }
