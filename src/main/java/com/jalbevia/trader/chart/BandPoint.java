/*
 * Holds one band sample: the mean plus bounds two deviations above and below it. For example,
 * middle 14 with deviation 1.5 gives 17 and 11.
 */
package com.jalbevia.trader.chart;

public class BandPoint {
    public double middle;
    public double upper;
    public double lower;
    final BollingerIndicator owner;

    public BandPoint(BollingerIndicator owner, double middle, double deviation) {
        this.owner = owner;
        this.middle = middle;
        upper = middle + 2D * deviation;
        lower = middle - 2D * deviation;
    }
}
