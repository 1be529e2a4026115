/*
 * Lists the owning fragment's count array, reading its size and values directly from that array on
 * every call; each row view comes from an item renderer that is given this adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordaza.page.ItemPage;

class DelegateCountAdapter extends BaseAdapter {
	final DelegateCountFragment owner;

	DelegateCountAdapter(DelegateCountFragment owner) {
		this.owner = owner;
	}

	public Integer getValueAt(int position) {
		return owner.count[position];
	}

	@Override
	public int getCount() {
		// Reports zero rows while the owner's array is still null, before onPrepare has loaded it.
		return owner.count == null ? 0 : owner.count.length;
	}

	@Override
	public Object getItem(int position) {
		return getValueAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemRenderer.getView(position, convertView, parent);
	}

	private ItemPage itemRenderer = new DelegateCountItemRenderer(this);
}
