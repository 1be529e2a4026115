package com.jalbevia.phone.chart;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

class ChatRoomRefreshListener implements l
{
	final ChatRoomListFragment owner;

	ChatRoomRefreshListener(ChatRoomListFragment paramChatRoomListFragment)
	{
		owner = paramChatRoomListFragment;
	}

	@Override
	public void a(e refreshView)
	{
		owner.emitEvent(194);
	}
}
