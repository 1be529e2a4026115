/*
 * Handles the chat room list response for ChatFragment. On success or failure it ends the page's
 * loading state while the fragment is active. In both cases it releases the fragment's request
 * gate so the next loadChats can send.
 */
package com.jalbevia.phone.pages;

import org.json.JSONArray;

import com.jalbevia.phone.chart.ChatRoomListFragment;
import com.tordaza.http.JsonArrayResponseHandler;

class ChatCallback extends JsonArrayResponseHandler {
    final ChatFragment owner;

    ChatCallback(ChatFragment chatFragment) {
        owner = chatFragment;
    }

    @Override
    protected void onFailure2() {
        if (owner.isActive()) {
            ((ChatRoomListFragment) owner.getPage()).dismissLoading();
            ((ChatRoomListFragment) owner.getPage()).onLoadFinish();
        }

        owner.requestLock.release();
    }

    @Override
    protected void onSuccess(Object result) {
        onChats((JSONArray) result);
    }

    protected void onChats(JSONArray result) {
        if (owner.isActive()) {
            ((ChatRoomListFragment) owner.getPage()).dismissLoading();
            ((ChatRoomListFragment) owner.getPage()).showRooms(result);
            ((ChatRoomListFragment) owner.getPage()).onLoadFinish();
            // The next refresh is scheduled only here, inside the active check, so polling
            // continues only after a successful load while the fragment is active.
            owner.handler.postDelayed(owner.refreshTask, owner.refreshInterval);
        }

        owner.requestLock.release();
    }
}
