/*
 * Binds one blocked-address entry to a grid cell: it shows the entry's name and attaches two click
 * listeners, one on the whole cell for editing and one on the delete button.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class BlockItemRenderer extends ItemPage {
	final BlockAdapter adapter;
	BlockItemRenderer(BlockAdapter blockAdapter) {
		this.adapter = blockAdapter;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.gridview_item_custom_tools;
	}
	@Override
	@SuppressLint("NewApi")
	protected void onPositionBound(int position) {
		// New listeners are created on every bind, so a recycled cell always acts on the item at
		// its current position.
		JSONObject item = (JSONObject) adapter.getItem(position);
		setText2(R.id.custom_tools_name_text, item.optString("name"));
		RelativeLayout relativeLayout = (RelativeLayout) getView2(R.id.gridview_item_custom_tools);
		relativeLayout.setOnClickListener(new BlockItemClickListener(this,item));
		ImageButton edit = (ImageButton) getView2(R.id.button_delete_custom_tools);
		edit.setOnClickListener(new BlockDeleteListener(this,item));
	}
}
