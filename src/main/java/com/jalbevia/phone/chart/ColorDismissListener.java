/*
 * Clears the selected state of the anchor view whenever its colour popup is dismissed.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

 class ColorDismissListener implements PopupWindow.OnDismissListener {
	 final ChartFragment owner;
	 private final View anchor;

	 ColorDismissListener(ChartFragment f, View a) {
		 owner = f;
		 anchor = a;
	 }
  	@Override
  	public void onDismiss() {
  		anchor.setSelected(false);
  	}
  
 }
