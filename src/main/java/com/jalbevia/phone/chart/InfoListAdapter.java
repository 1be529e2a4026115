/*
 * List adapter for the info list fragment that hands every row's view building to an
 * InfoItemRenderer, which reaches the fragment back through this adapter's field.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class InfoListAdapter extends ItemAdapter {
    final InfoListFragment fragment;
	private ItemPage renderer;
	InfoListAdapter(InfoListFragment infoListFragment) {
		this.fragment = infoListFragment;
		this.renderer = new InfoItemRenderer(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any reuse of convertView is decided inside the renderer.
		return renderer.getView(position, convertView, parent);
	}
}
