/*
 * Stores a remaining tick count and a tick interval, each with a chained setter, plus empty
 * protected start, tick and finish hooks.
 */
package com.tordaza.countdown;

public class CountdownListener {
    /**
     * The remaining number of ticks.
     */
    private int remaining;

    /**
     * The interval for ticking.
     */
    private int interval;

    public CountdownListener setRemaining(int remaining) {
        // Negative input is clamped, e.g. setRemaining(-3) stores 0; setInterval does the same.
        this.remaining = remaining < 0 ? 0 : remaining;
        return this;
    }

    protected void onTick() {

    }

    public CountdownListener setInterval(int interval) {
        this.interval = interval < 0 ? 0 : interval;
        return this;
    }

    protected void onFinish() {

    }

    protected void onStart() {

    }

    public int getRemaining() {
        return remaining;
    }
}
