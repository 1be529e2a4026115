/*
 * Renders one platform row for ChatPlatAdapter: it shows the record's name and gives the row a
 * click listener that carries that same JSON record.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class ChatPlatItemRenderer extends ItemPage {
	final ChatPlatAdapter adapter;

	ChatPlatItemRenderer(ChatPlatAdapter chatPlatAdapter) {
		adapter = chatPlatAdapter;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_item_chat_plat;
	}

	@Override
	protected void onPositionBound(int position) {
		// Items must be JSONObjects; a record without "name" shows an empty string, because
		// optString returns "" in that case.
		JSONObject record = (JSONObject) adapter.getItem(position);
		String name = record.optString("name");
		setText2(R.id.text_platform, name);

		getView2(R.id.list_mult_plat).setOnClickListener(new ChatPlatClickListener(this, record));
	}
}
