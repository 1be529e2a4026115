/*
 * Click handler bound to one platform row's JSON item. A click passes that item through the
 * renderer and adapter to the fragment's sendPlatRequest.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import org.json.JSONObject;

class ChatPlatClickListener implements View.OnClickListener {
	final ChatPlatItemRenderer renderer;
	private final JSONObject item;

	ChatPlatClickListener(ChatPlatItemRenderer chatPlatItemRenderer, JSONObject object) {
		renderer = chatPlatItemRenderer;
		item = object;
	}

	@Override
	public void onClick(View view) {
		renderer.adapter.fragment.sendPlatRequest(item);
	}
}
