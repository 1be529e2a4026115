/*
 * Binds each chat room grid cell: it reads the room's JSON by position, shows the name and the
 * formatted online count, and makes the cell open that room.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class ChatRoomItemFactory extends ItemPage
{
	final ChatRoomListAdapter adapter;

	ChatRoomItemFactory(ChatRoomListAdapter itemAdapter)
	{
		adapter = itemAdapter;
	}

	@Override
	protected int getItemLayoutId()
	{
		return R.layout.gridview_item_chat;
	}

	@Override
	protected void onPositionBound(int position)
	{
		JSONObject obj = (JSONObject) adapter.getItem(position);
		setText2(R.id.room_name, obj.optString("nm"));
		setText2(
				R.id.room_people,
				formatString(R.string.format_online_people,
						new Object[]
						{ obj.optString("cn") }));

		View view = getView2(R.id.room);
		// A new listener is set on every bind, so a recycled cell opens the room it currently
		// shows.
		view.setOnClickListener(new ChatRoomClickListener(this, obj));
	}
}
