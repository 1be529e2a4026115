/*
 * Countdown listener that reloads the owning KLineFragment's history each time the countdown
 * finishes; individual ticks do nothing.
 */
package com.jalbevia.phone.pages;

import com.tordaza.countdown.CountdownListener;

class KLineRefreshListener extends CountdownListener {
    final KLineFragment owner;

    KLineRefreshListener(KLineFragment kLineFragment) {
        owner = kLineFragment;
    }

    @Override
    protected void onTick() {
    }

    @Override
    public final void onFinish() {
        owner.loadHistory();
    }
}
