/*
 * Mutable record of one MACD point's values, with a final link to the series that owns it; the
 * short constructor leaves every value at 0.
 */
package com.jalbevia.trader.chart;

public class MacdPoint {
    final MacdSeries owner;

    public double fastEma, slowEma, dif, dea, macd;

    public MacdPoint(MacdSeries owner) {
        this.owner = owner;
    }

    public MacdPoint(MacdSeries owner, double fastEma, double slowEma, double dif, double dea, double macd) {
        this.owner = owner;
        this.fastEma = fastEma;
        this.slowEma = slowEma;
        this.dif = dif;
        this.dea = dea;
        this.macd = macd;
    }
}
