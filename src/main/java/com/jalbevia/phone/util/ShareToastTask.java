package com.jalbevia.phone.util;

import com.tordaza.page.Page;

/**
 * Shows a share result on the page. The share SDK reports on its own worker thread, so its callbacks post this
 * to the main thread (AppSession's handler) instead of running a looper of their own.
 */
public class ShareToastTask implements Runnable {
    private final Page page;
    private final String text;

    public ShareToastTask(Page page, String text) {
        this.page = page;
        this.text = text;
    }

    /**
     * Must run on the main thread; posting it through the handler is what ensures that.
     */
    @Override
    public void run() {
        page.toastShort(text);
    }
}
