package com.tordaza.countdown;

/**
 * the internal Runnable task for the countdown timer to tick.
 * feature a single-threaded counter workflow.
 */
final class CountdownTask implements Runnable {

    final Countdown owner;
    private boolean running;

    CountdownTask(Countdown owner) {
        this.owner = owner;
        this.running = true;
    }

    final void cancel() {
        this.running = false;
    }

    @Override
    public final void run() {
        // Cancelled or paused tasks stop here.
        if (!running || owner.paused) {
            return;
        }

        // If the timer is done, notify listeners of the finish. Otherwise
        // decrement the tick count, notify listeners of the tick and schedule the next tick.
        if (owner.remaining <= 0) {
            owner.notifyFinish();
        } else {
            owner.notifyTick(--owner.remaining);
            owner.handler.postDelayed(this, owner.interval);
        }
    }
}
