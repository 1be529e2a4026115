/*
 * Forwards a pull-to-refresh gesture to the chat room list as event 194; the list's onLoadFinish
 * later ends the refresh.
 */
package com.jalbevia.phone.chart;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatRoomRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final ChatRoomListFragment owner;

	ChatRoomRefreshListener(ChatRoomListFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		owner.emitEvent(194);
	}
}
