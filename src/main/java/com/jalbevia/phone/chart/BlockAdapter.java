/*
 * List adapter for the block fragment that hands every row's view building to a BlockItemRenderer,
 * which reaches the fragment back through this adapter's field.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class BlockAdapter extends ItemAdapter {
    final BlockAddrFragment fragment;
	private ItemPage renderer;
	BlockAdapter(BlockAddrFragment blockAddrFragment) {
		this.fragment = blockAddrFragment;
		this.renderer = new BlockItemRenderer(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any reuse of convertView is decided inside the renderer.
		return renderer.getView(position, convertView, parent);
	}
}
