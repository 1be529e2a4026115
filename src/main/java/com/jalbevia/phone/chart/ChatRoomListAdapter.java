/*
 * A list adapter that passes every row view request to a ChatRoomItemFactory built around this
 * adapter, and keeps the owning fragment in a package-visible field.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class ChatRoomListAdapter extends ItemAdapter
{
	final ChatRoomListFragment owner;
	private ItemPage itemFactory;

	ChatRoomListAdapter(ChatRoomListFragment parent)
	{
		// The factory is built before owner is assigned, so its constructor would see owner as
		// null.
		itemFactory = new ChatRoomItemFactory(this);
		owner = parent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return this.itemFactory.getView(position, convertView, parent);
	}
}
