/*
 * Runnable that, when run, asks its owning chat fragment to reload its chats.
 */
package com.jalbevia.phone.pages;

class ChatRefreshTask implements Runnable {
    final ChatFragment owner;

    ChatRefreshTask(ChatFragment chatFragment) {
        owner = chatFragment;
    }

    @Override
    public void run() {
        owner.loadChats();
    }
}
