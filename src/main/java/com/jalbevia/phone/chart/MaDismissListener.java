/*
 * Clears the selected state of the anchor view whenever the MA popup is dismissed.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.PopupWindow;

 class MaDismissListener  implements PopupWindow.OnDismissListener {
	final ChartFragment owner;
	 private final View anchor;

	 MaDismissListener(ChartFragment f, View a) {
		 owner = f;
		 anchor = a;
	 }
  	@Override
  	public void onDismiss() {
  		anchor.setSelected(false);
  	}
  
 }
