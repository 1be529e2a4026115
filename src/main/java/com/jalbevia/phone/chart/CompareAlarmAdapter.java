/*
 * List adapter for the compare-alarm page. Every row is drawn by one CompareAlarmItemRenderer that
 * holds this adapter, so row clicks can reach the fragment.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class CompareAlarmAdapter extends ItemAdapter {
	
	final CompareAlarmFragment fragment;

	CompareAlarmAdapter(CompareAlarmFragment tradeAlarmFragment) {
		fragment = tradeAlarmFragment;
	}

	private ItemPage itemRenderer = new CompareAlarmItemRenderer(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemRenderer.getView(position, convertView, parent);
	}

}
