/*
 * Opens the chat for one room when its grid cell is clicked, reaching the list fragment through
 * the factory's adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import org.json.JSONObject;

class ChatRoomClickListener implements View.OnClickListener
{
	final ChatRoomItemFactory factory;
	private final JSONObject room;

	ChatRoomClickListener(ChatRoomItemFactory itemFactory,
			JSONObject roomData)
	{
		factory = itemFactory;
		room = roomData;
	}

	@Override
	public void onClick(View view)
	{
		this.factory.adapter.owner.openRoomChat(this.room);
	}
}
