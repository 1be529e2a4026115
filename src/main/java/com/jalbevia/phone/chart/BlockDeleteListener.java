/*
 * Click handler for one blocked-entry row that sends event 227 with that row's id up to the block
 * fragment, through the renderer and its adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import org.json.JSONObject;

class BlockDeleteListener implements View.OnClickListener {
    final BlockItemRenderer renderer;
	private final JSONObject item;
	BlockDeleteListener(BlockItemRenderer blockItemRenderer,JSONObject item) {
		this.renderer = blockItemRenderer;
		this.item = item;
	}
	@Override
	public void onClick(View arg0) {
		// optInt returns 0 when the item has no usable id.
		renderer.adapter.fragment.notifyListenerInt(227,  
                item.optInt("id"));  
	}

}
