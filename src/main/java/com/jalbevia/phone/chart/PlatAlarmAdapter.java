/*
 * List adapter for the platform alarm page. It delegates every row view to one
 * PlatAlarmItemRenderer, which is created with this adapter as its back-reference.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class PlatAlarmAdapter extends ItemAdapter {
	final PlatAlarmFragment fragment;

	PlatAlarmAdapter(PlatAlarmFragment platAlarmFragment) {
		fragment = platAlarmFragment;
	}

	private ItemPage itemRenderer = new PlatAlarmItemRenderer(this);
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemRenderer.getView(position, convertView, parent);
	}

}
