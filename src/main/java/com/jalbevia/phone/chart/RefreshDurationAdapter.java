/*
 * Adapts the page's refreshDurations array to a list and delegates every row view to a
 * RefreshDurationItemRenderer built around this adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordaza.page.ItemPage;

class RefreshDurationAdapter extends BaseAdapter {

	final RefreshDurationPage page;
	private ItemPage itemRenderer = new RefreshDurationItemRenderer(this);

	RefreshDurationAdapter(RefreshDurationPage page) {
		this.page = page;
	}

	public Integer getDuration(int position) {
		return page.refreshDurations[position];
	}

	@Override
	public int getCount() {
		// Reports no rows until the page loads the array in onPrepare, so the list stays empty
		// instead of failing on null.
		return page.refreshDurations == null ? 0
				: page.refreshDurations.length;
	}

	@Override
	public Object getItem(int position) {
		return getDuration(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemRenderer.getView(position, convertView, parent);
	}

}
