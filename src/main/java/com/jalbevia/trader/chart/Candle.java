/*
 * A K-line bar of time, open, high, low, close and volume, tied to its owning CandleStore.
 */
package com.jalbevia.trader.chart;

import com.jalbevia.trader.model.KLineBar;

public class Candle extends KLineBar {
    final CandleStore owner;

    public Candle(CandleStore owner, long time, double open, double high, double low, double close, double volume) {
        super(time, open, high, low, close, volume);
        this.owner = owner;
    }
}
