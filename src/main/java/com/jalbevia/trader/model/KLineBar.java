/*
 * One bar's long time stamp and its open, high, low, close and volume doubles, all public and
 * writable.
 */
package com.jalbevia.trader.model;

public class KLineBar {
    public long time;
    public double open, high, low, close, volume;

    public KLineBar(long time, double open, double high, double low, double close, double volume) {
        this.time = time;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }
}
