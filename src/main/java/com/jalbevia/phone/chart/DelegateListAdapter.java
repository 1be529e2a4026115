/*
 * Adapter for a DelegateFragment; each row view is delegated to a DelegateItemRenderer that is
 * built with this adapter, and everything else is inherited from ItemAdapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class DelegateListAdapter extends ItemAdapter {
	final DelegateFragment owner;

	DelegateListAdapter(DelegateFragment owner) {
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return renderer.getView(position, convertView, parent);
	}

	private ItemPage renderer = new DelegateItemRenderer(this);
}
