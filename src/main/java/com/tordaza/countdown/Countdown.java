package com.tordaza.countdown;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时 线程
 * Timer
 * 理论上 CountdownTask 为单线程模式
 */
public class Countdown {

    /**
     * Holds CountdownListener instances in the order they were added; every notify method casts
     * each entry back to that type.
     */
    private List listeners = new ArrayList();

    /**
     * The number of ticks to iterate before stopping.
     */
    private int defaultCount = 30;

    /**
     * The delegate handler of this timer.
     */
    final Handler handler = new Handler();

    /**
     * The internal runnable task to tick and re-schedule itself.
     */
    private CountdownTask ticker = null;

    /**
     * Our remaining tick count. Mutates each tick.
     */
    int remaining = 0;

    /**
     * 间隔 时间 毫秒 默认1000
     */
    int interval = 1000;

    /**
     * Are we paused?
     */
    boolean paused = false;

    /**
     * Listeners receive the field value this.remaining, not the argument.
     */
    final void notifyTick(int remaining) {
        if (listeners.isEmpty()) return;
        for (Object item : listeners) {
            CountdownListener listener = (CountdownListener) item;
            listener.setRemaining(this.remaining).onTick();
        }
    }

    private void notifyStart() {
        if (listeners.isEmpty()) return;
        for (Object item : listeners) {
            CountdownListener listener = (CountdownListener) item;
            listener.setRemaining(this.remaining).onStart();
        }
    }

    final void notifyFinish() {
        if (listeners.isEmpty()) return;
        for (Object item : listeners) {
            CountdownListener listener = (CountdownListener) item;
            listener.setRemaining(this.remaining).onFinish();
        }
    }

    /**
     * Sets the default number of ticks to count down from. Values {@code <= 0} are ignored.
     * Takes effect on the next {@link #start()}.
     *
     * @param numTicks The number of ticks to iterate before stopping.
     * @return Returns reference to the timer instance for method stacking.
     * @see #remaining
     */
    public final Countdown setDefaultCount(int numTicks) {
        if (numTicks > 0) {
            this.defaultCount = numTicks;
        }
        return this;
    }

    public final Countdown addListener(CountdownListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * If the count has run out, this restarts from defaultCount and notifies start. If paused, it
     * resumes. While running, it does nothing.
     */
    public synchronized void start() {
        if (isFinished()) {
            // If we have finished (i.e. have no ticks remaining) reinitialize the remaining ticks based
            // on the defined ticks.
            remaining = defaultCount;
            notifyStart();
            ticker = new CountdownTask(this);
            // The first tick fires one full interval after start, not immediately.
            handler.postDelayed(ticker, interval);
        } else if (paused) {
            paused = false;
            // A resumed timer waits a full interval again, whatever part of the interval had
            // passed before pause.
            handler.postDelayed(ticker, interval);
        }
    }

    /**
     * Sets the interval length for this timer and passes it to all listeners.
     *
     * @param interval The new interval length in milliseconds; negative values become 0.
     * @return Returns reference to the timer instance for method stacking.
     * @see #interval
     */
    public final Countdown setInterval(int interval) {
        // The clamped value is what listeners receive. Ticks already posted keep their old delay.
        this.interval = interval < 0 ? 0 : interval;
        if (listeners.isEmpty()) return this;
        for (Object item : listeners) {
            CountdownListener listener = (CountdownListener) item;
            listener.setInterval(this.interval);
        }
        return this;
    }


    public final Countdown removeListener(CountdownListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
        return this;
    }

    /**
     * Stops the timer, cancels the pending tick, notifies listeners of the finish
     * and resets the remaining ticks.
     *
     * @see #remaining
     */
    public synchronized void stop() {
        if (ticker != null) {
            // The task is cancelled and also removed from the handler, so a tick already queued
            // cannot run.
            ticker.cancel();
            handler.removeCallbacks(ticker);
            ticker = null;
        }
        // Listeners are told of the finish before remaining is reset, so they still see the count
        // at the moment of stopping. This also runs when no ticker exists.
        notifyFinish();
        remaining = 0;
        paused = false;
    }


    public synchronized void pause() {
        // Pausing a finished timer is ignored, so start() will restart rather than resume it.
        if (!isFinished()) {
            handler.removeCallbacks(ticker);
            paused = true;
        }
    }

    /**
     * Zero or a negative count both count as finished.
     */
    public boolean isFinished() {
        return remaining <= 0;
    }

    public boolean hasListeners() {
        return !this.listeners.isEmpty();
    }
}
