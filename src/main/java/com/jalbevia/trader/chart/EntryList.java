package com.jalbevia.trader.chart;

import java.util.ArrayList;

public class EntryList extends ArrayList<Candle> {
    
    final PriceSeries2 owner;
    
    
    public EntryList(PriceSeries2 owner) {
        this.owner = owner;
    }
    
    public void dropRange(int start, int end) {
        removeRange(start, end);
    }

}
