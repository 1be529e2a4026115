/*
 * Holds one integer value given at construction and returns it through getValue.
 */
package com.jalbevia.trader.chart;

public class IndicatorParam {
    private final int value;

    public IndicatorParam(String name, int min, int max, int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
