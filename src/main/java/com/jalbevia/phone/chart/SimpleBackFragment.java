/*
 * Plain page that lets the base class handle each click first, then turns a tap on the back button
 * into event 48.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;

public class SimpleBackFragment extends Page {

	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);
		switch(view.getId()){
		case R.id.back_button:
			this.emitEvent(48);
			break;
		}
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		this.setClickListeners(new int[]{R.id.back_button});
	}

}
