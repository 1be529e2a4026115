/*
 * Holds the chart's bars in a list that is final yet freely editable.
 */
package com.jalbevia.trader.model;

import java.util.ArrayList;

public class ChartData {
    public final ArrayList<KLineBar> bars = new ArrayList<KLineBar>();
}
