package com.jalbevia.trader.chart;

public class BandPoint {
    public double middle;
    public double upper;
    public double lower;
    final BollingerIndicator owner;

    public BandPoint(BollingerIndicator bollingerindicator, double p_middle, double p_deviation) {
        owner = bollingerindicator;
        middle = p_middle;
        upper = p_middle + 2D * p_deviation;
        lower = p_middle - 2D * p_deviation;
    }
}
