/*
 * A candle list that keeps its owning CandleStore and exposes ArrayList's protected range removal.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;

public class EntryList extends ArrayList<Candle> {
    
    final CandleStore owner;
    
    
    public EntryList(CandleStore owner) {
        this.owner = owner;
    }
    
    /**
     * Removes candles from start inclusive up to end exclusive.
     */
    public void dropRange(int start, int end) {
        removeRange(start, end);
    }

}
