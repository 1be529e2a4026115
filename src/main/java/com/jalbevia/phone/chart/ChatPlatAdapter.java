/*
 * List adapter for the chat platform page. It hands every row view to one shared
 * ChatPlatItemRenderer, which is built with this adapter so rows can reach the fragment.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class ChatPlatAdapter extends ItemAdapter {
	final ChatPlatFragment fragment;

	ChatPlatAdapter(ChatPlatFragment chatPlatFragment) {
		fragment = chatPlatFragment;
	}

	private ItemPage itemRenderer = new ChatPlatItemRenderer(this);
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemRenderer.getView(position, convertView, parent);
	}

}
